/*
 * Lists the area's contact entries in a pull-to-refresh, load-more list and lets the user call one
 * of them. onRefresh and onLoadMore both go through getContactInfo, which fetches one page of
 * pageSize rows and then either replaces or appends the adapter's rows; pageCount tracks the last
 * page appended. Tapping an entry passes through the adapter listener to tel, which asks for
 * confirmation, requests the call permission and then dials. After every successful response the
 * list's empty view is replaced based on connectivity: offline gives a retry view that refreshes,
 * and online gives a plain empty notice.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.Redesign.Function.Commodity.Adapter.PropertyPhoneAdapter;
import cn.ixnenia.Redesign.Function.Commodity.Model.ContactModel;
import cn.ixnenia.Redesign.Function.Commodity.Model.ContactRspModel;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.HintView;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.url.HttpUrl;

import com.soltelor.ljy.frame.permission.IRequestPermissionResult;
import com.soltelor.ljy.frame.permission.utils.PermissionUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONObject;

@LAYOUT(R.layout.fragment_contact_way)
public class PropertyStyleContactWayFragment extends BaseFragment implements View.OnClickListener, NewXListView.IXListViewListener {

    @ID(R.id.contact_way_lv)
    private NewXListView contactWayLv;

    @ID(R.id.contact_way_title_txt)
    private TextView titleTxt;

    @ID(R.id.contact_way_top_diver)
    private View topDiver;

    @ID(R.id.contact_way_bottom_diver)
    private View bottomDiver;

    /**
     * Created in layout and filled only by getContactInfo.
     */
    private PropertyPhoneAdapter propertyPhoneAdapter;

    /**
     * Zero-based index of the last page merged into the list. onRefresh resets it, and it rises
     * only after a load-more returns rows.
     */
    private int pageCount = 0;
    /**
     * Number of rows requested per page, sent with the page index in the contact URL.
     */
    private int pageSize = 20;

    private String areaId;
    private PropertyStyleContactWayFragment(){
        this.pageCount = 0;
        this.pageSize = 20;
    }

    public PropertyStyleContactWayFragment(String areaId){
        this.areaId = areaId;
        this.pageCount = 0;
        this.pageSize = 20;
    }

    @Override
    public View layout(LayoutInflater inflater) {
        propertyPhoneAdapter = new PropertyPhoneAdapter();
        propertyPhoneAdapter.setContext(getContext());
        propertyPhoneAdapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... objects) {
                // The adapter passes the tapped ContactModel at objects[0].
                ContactModel propertyPhoneModel = (ContactModel)objects[0];
                tel(propertyPhoneModel);
                return false;
            }
        });
        contactWayLv.setXListViewListener(this);
        contactWayLv.setPullLoadEnable(true, false);

        // A retry view is installed up front only when the device is offline at creation. When
        // online, the first response chooses the empty view.
        if ( !NetUtils.isNetworkConnected(getContext())) {
            contactWayLv.setEmptyView(new NewXListView.CreatEmptyViewImp() {

                @Override
                public View creatEmptyView() {
                    return AnimationDialogFactory.getEmptyView(getContext(), new HintView.OptImp() {

                        @Override
                        public void opt() {
                            // The retry view is cleared before reloading, so the list can show
                            // rows or a newly chosen empty view.
                            contactWayLv.clearEmptyView();
                            onRefresh();
                        }
                    });
                }
            });
        }
        contactWayLv.setAdapter(propertyPhoneAdapter);
        // The first page is loaded as a refresh, so it replaces the rows rather than appending to
        // them.
        onRefresh();
        return super.layout(inflater);
    }

    /**
     * page is the zero-based page to fetch, and isRefresh chooses between replacing the rows and
     * appending them. The empty view is reset before the rows are parsed, so it reflects
     * connectivity at response time.
     */
    private void getContactInfo(int page, final boolean isRefresh) {
        VolleyUtilMAPI.execute(getContext(), Request.Method.GET, HttpUrl.getPropertyContact(areaId, page, pageSize),
                new ResponseListener() {

                    @Override
                    public void onResponse(JSONObject response, int tag) {
                        try {
                            if ( !NetUtils.isNetworkConnected(getContext())) {
                                contactWayLv.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                                    @Override
                                    public View creatEmptyView() {
                                        return AnimationDialogFactory.getEmptyView(getContext(), new HintView.OptImp() {
                                            @Override
                                            public void opt() {
                                                contactWayLv.clearEmptyView();
                                                onRefresh();
                                            }
                                        });
                                    }
                                });
                            }else{
                                contactWayLv.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                                    @Override
                                    public View creatEmptyView() {
                                        return AnimationDialogFactory.getEmptyView(getContext(), "风采");
                                    }
                                });
                            }
                            Gson gson = new Gson();
                            Type type = new TypeToken<ContactRspModel>() {
                            }.getType();
                            ContactRspModel propertyPhoneRspModel = (ContactRspModel) gson.fromJson(response.toString(), type);
                            // A null or empty page changes nothing. A refresh keeps the old rows,
                            // and a load-more leaves pageCount as it is.
                            if(propertyPhoneRspModel.getData() != null && propertyPhoneRspModel.getData().size() > 0) {
                                if (isRefresh) {
                                    propertyPhoneAdapter.setList(propertyPhoneRspModel.getData());
                                } else {
                                    propertyPhoneAdapter.addForArray(propertyPhoneRspModel.getData());
                                    // Only the append path moves pageCount forward. The refresh
                                    // path leaves it at the 0 set by onRefresh.
                                    pageCount++;
                                }
                            }
                            propertyPhoneAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // These calls sit outside the try, so the refresh and load-more indicators
                        // stop even if parsing throws.
                        contactWayLv.stopRefresh();
                        contactWayLv.stopLoadMore();
                    }

                    @Override
                    public void onError(VolleyError error, int tag) {
                        // On failure, the retry view is installed only when offline. Online errors
                        // keep the current empty view and rows.
                        if ( !NetUtils.isNetworkConnected(getContext())) {
                            contactWayLv.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                                @Override
                                public View creatEmptyView() {
                                    return AnimationDialogFactory.getEmptyView(getContext(), new HintView.OptImp() {
                                        @Override
                                        public void opt() {
                                            contactWayLv.clearEmptyView();
                                            onRefresh();
                                        }
                                    });
                                }
                            });
                        }
                        propertyPhoneAdapter.notifyDataSetChanged();
                        contactWayLv.stopRefresh();
                        contactWayLv.stopLoadMore();
                    }
                },
                2,
                false,
                true,
                true);
    }

    /**
     * Held in a field so the dialog's own listener can dismiss it.
     */
    private AnimationDialog animationDialog;

    /**
     * An entry with an empty telephone gets a notice instead of the call dialog.
     */
    private void tel(final ContactModel propertyPhoneModel) {
        if (StringUtil.isEmpty(propertyPhoneModel.getTelephone())) {
            AnimationDialogFactory.showSimpleSure(getContext(),"抱歉，暂无联系电话");
        } else {
            animationDialog = AnimationDialogFactory.creatSimpleSure(getContext(), "拨打电话？", "取消", "确定", new AnimationDialogFactory.AnimationDialogEventListener() {
                @Override
                public void clickAnimationView(View view, Object... objects) {
                    // The dialog is dismissed before the pressed button is examined, so any choice
                    // closes it.
                    animationDialog.dismiss();
                    // objects[0] carries the pressed button as an Integer. Only 1 leads to a call;
                    // any other value just closes the dialog.
                    int which = (Integer) objects[0];
                    if(which==1) {
                        // The context is cast to Activity for the permission request, so the host
                        // must be an Activity. Denial in either form does nothing.
                        PermissionUtils.getCallPerssion((Activity) getContext(), new IRequestPermissionResult() {

                            @Override
                            public void onPermissionDenied() {
                            }

                            @Override
                            public void doAllowpermission() {
                                // ACTION_CALL places the call directly instead of opening the
                                // dialer, which is why it waits for the call permission.
                                Intent intent = new Intent(Intent.ACTION_CALL,
                                        Uri.parse("tel:" + propertyPhoneModel.getTelephone()));
                                getContext().startActivity(intent);
                            }

                            @Override
                            public void onPermissionAlwaysDenied() {
                            }
                        });
                    }
                }
            });
            animationDialog.showDialog();
        }
    }


    @Override
    public void onRefresh() {
        // Resets paging so the next load-more asks for page 1.
        pageCount = 0;
        getContactInfo(pageCount, true);
    }

    /**
     * Example: after a refresh pageCount is 0, so load-more fetches page 1. If rows arrive,
     * pageCount becomes 1 and the next load-more asks for page 2. If page 1 comes back empty,
     * pageCount stays 0 and page 1 is requested again.
     */
    @Override
    public void onLoadMore() {
        // pageCount advances only once a page has actually been loaded
        getContactInfo(pageCount + 1, false);
    }
}
