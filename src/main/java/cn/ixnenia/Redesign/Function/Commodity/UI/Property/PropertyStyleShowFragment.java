/*
 * Shows a paged, pull-to-refresh list of community notices of type PROPERTY_NEWS for the area
 * given at construction, and opens PropertyNoticeDetailActivity when a row is tapped. layout wires
 * the list view, adapter and click listener, then triggers the first load through onRefresh.
 * onRefresh and onLoadMore both call getPropertyStyle, whose Volley callback parses the response
 * with Gson, replaces or appends adapter rows and stops the list's refresh and load-more
 * indicators. That callback writes the pageIndex and total fields, and the click handler reads
 * them and forwards them with the loaded rows to the detail screen.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.Redesign.Function.Commodity.Adapter.PropertyStyleShowAdapter;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.HintView;
import cn.ixnenia.bean.NoticeBean;
import cn.ixnenia.bean.NoticeList;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

/**
 * 社区风采
 */
@LAYOUT(R.layout.fragment_style_show)
public class PropertyStyleShowFragment extends BaseFragment implements NewXListView.IXListViewListener {
    /**
     * Area whose notices are requested; set only by the public constructor and sent with every
     * page request.
     */
    private String areaId;
    @ID(R.id.style_show_lv)
    private NewXListView styleShowLv;
    private PropertyStyleShowAdapter propertyStyleShowAdapter;
    /**
     * Zero-based index of the last page merged into the list: reset to 0 by onRefresh and advanced
     * only when a load-more page brings rows.
     */
    private int pageIndex;
    private int pageSize;
    /**
     * Total count from the last parsed response, forwarded to the detail screen on tap.
     */
    private int total;

    @Override
    public View layout(LayoutInflater inflater) {
        styleShowLv.setPullLoadEnable(true,false);
        styleShowLv.setXListViewListener(this);
        propertyStyleShowAdapter = new PropertyStyleShowAdapter();
        propertyStyleShowAdapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... objs) {
                // The adapter is expected to pass the tapped NoticeBean as the first argument; any
                // other type fails the cast.
                NoticeBean item = (NoticeBean) objs[0];
                Bundle bundle = new Bundle();
                bundle.putString("announcementId", String.valueOf(item.getId()));
                bundle.putBoolean("fromDetail", false);
                bundle.putString("type", "styleShow");
                // The detail screen receives the rows loaded so far plus total and pageIndex, the
                // same paging state the list holds at tap time.
                bundle.putSerializable("list", propertyStyleShowAdapter.getList());
                bundle.putInt("total", total);
                bundle.putInt("pageIndex", pageIndex);
                Intent intent = new Intent(getContext(), PropertyNoticeDetailActivity.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
                return true;
            }
        });
        propertyStyleShowAdapter.setContext(getContext());
        // The retry empty view is installed here only if the device is offline when the view is
        // built; its retry clears the empty view and reloads from page 0.
        if (!NetUtils.isNetworkConnected(getContext())){
            styleShowLv.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                @Override
                public View creatEmptyView() {
                    return AnimationDialogFactory.getEmptyView(getContext(), new HintView.OptImp() {
                        @Override
                        public void opt() {
                            styleShowLv.clearEmptyView();
                            onRefresh();
                        }
                    });
                }
            });
        }
        styleShowLv.setAdapter(propertyStyleShowAdapter);
        pageIndex = 0;
        pageSize = 10;
        onRefresh();
        return super.layout(inflater);
    }

    private PropertyStyleShowFragment(){
    }

/**
 * The only public way to create this fragment, since the no-arg constructor above is private.
 */
public PropertyStyleShowFragment(String areaId) {
        this.areaId = areaId;
        }



    /**
     * 门户请求社区产业信息贴
     */
    private void getPropertyStyle(int pageIndex, final boolean isRefresh) {
                // The same value is passed both as the request id and as the trailing argument of
                // VolleyUtil.execute.
                int TYPE = 0;
        VolleyUtil.execute(getContext(), TYPE, HttpUrl.communityNotice("PROPERTY_NEWS", areaId, pageSize, pageIndex,
        SharedPreferencesUtil.getInstance(getContext()).getuserId() + ""), new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject object, int requestId) {
                // Only a refresh swaps the empty view: a retry hint when offline, otherwise a
                // static hint labelled 风采; load-more leaves the current empty view as it is.
                if (isRefresh) {
                    if (!NetUtils.isNetworkConnected(getContext())) {
                        styleShowLv.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                            @Override
                            public View creatEmptyView() {
                                return AnimationDialogFactory.getEmptyView(getContext(), new HintView.OptImp() {
                                    @Override
                                    public void opt() {
                                        styleShowLv.clearEmptyView();
                                        onRefresh();
                                    }
                                });
                            }
                        });
                    } else {
                        styleShowLv.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                            @Override
                            public View creatEmptyView() {
                                return AnimationDialogFactory.getEmptyView(getContext(), "风采");
                            }
                        });
                    }
                }
                        // Any parse failure is printed and swallowed, so the code after the catch
                        // still runs and the list's indicators are stopped.
                        try {
                            Gson gson = new GsonBuilder().generateNonExecutableJson().create();
                        NoticeList noticeList = gson.fromJson(object.toString(), new TypeToken<NoticeList>() {
                            }.getType());
                        total = noticeList.getTotal();
                        // A missing data list, or an empty load-more page, leaves the adapter
                        // untouched; a refresh always replaces the rows, even with an empty list.
                        if (noticeList != null && noticeList.getData() != null && (isRefresh || noticeList.getData().size() > 0)) {
                            if (isRefresh) {
                                propertyStyleShowAdapter.setList(noticeList.getData());
                            } else {
                                propertyStyleShowAdapter.addForArray(noticeList.getData());
                                // Example: after a refresh pageIndex is 0, onLoadMore asks for
                                // page 1, and only a non-empty page 1 moves pageIndex to 1, so an
                                // empty page is asked for again next time.
                                PropertyStyleShowFragment.this.pageIndex++;
                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    propertyStyleShowAdapter.notifyDataSetChanged();
                    styleShowLv.stopRefresh();
                    styleShowLv.stopLoadMore();
                }

                    @Override
                    public void onError(VolleyError error, int requestId) {
                // A failed request installs the retry empty view only when offline; while online
                // the previous empty view stays and only the indicators are stopped.
                if (!NetUtils.isNetworkConnected(getContext())){
                    styleShowLv.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                        @Override
                        public View creatEmptyView() {
                            return AnimationDialogFactory.getEmptyView(getContext(), new HintView.OptImp() {
                                @Override
                                public void opt() {
                                    styleShowLv.clearEmptyView();
                                    onRefresh();
                                }
                            });
                        }
                    });
                }
                propertyStyleShowAdapter.notifyDataSetChanged();
                styleShowLv.stopRefresh();
                styleShowLv.stopLoadMore();

            }
        }, TYPE, false);
    }

    @Override
    public void onRefresh() {
        // The field is reset before the call, so a tap after a refresh forwards page 0 and the
        // next load-more asks for page 1.
        pageIndex = 0;
        getPropertyStyle(pageIndex, true);
    }

    @Override
    public void onLoadMore() {
        // The field is not changed here; the response callback advances it only once rows actually
        // arrive.
        getPropertyStyle(pageIndex + 1, false);
    }
}
