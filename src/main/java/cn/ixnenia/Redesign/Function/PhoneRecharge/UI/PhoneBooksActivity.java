/*
 * Shows a contact picker for phone recharge: the device's phone contacts, plus family members from
 * a remote service, are grouped under pinyin initials and the chosen entry's number and name go
 * back to the caller. `layout` first shows the contact list cached in SharedPreferences, then asks
 * for contacts permission. Once it is granted, an async contacts query fills `list`. Family
 * members then come either from the launching intent or from the default-house and members
 * requests. Every path ends in `refreshData`, which regroups the list, redraws it and stores it
 * back in the cache. A tap on the side letter strip scrolls the list to the matching group.
 */
package cn.ixnenia.Redesign.Function.PhoneRecharge.UI;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseExpandableListAdapter;
import cn.ixnenia.Redesign.Function.PhoneRecharge.Adapter.ContactExplAdapter;
import cn.ixnenia.Redesign.Function.PhoneRecharge.Model.ContactBean;
import cn.ixnenia.Redesign.Function.PhoneRecharge.Model.ContactListModel;
import cn.ixnenia.Redesign.Function.UserPerson.Http.Family.HttpFamilyMembersRequest;
import cn.ixnenia.Redesign.Function.UserPerson.Http.Family.HttpFamilyMembersResponseModel;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.ContactModel;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.FamilyMemberModel;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.GetHouseListResp;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.HouseModel;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.Http.Base.HttpUtil;
import cn.ixnenia.Redesign.Http.Common.HttpUrl;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.permission.IRequestPermissionResult;
import com.soltelor.ljy.frame.permission.utils.PermissionUtils;
import com.soltelor.ljy.frame.util.MathUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Fields marked with ID are bound to views of the layout named in LAYOUT, so they can be used from
 * `layout()` onward.
 */
@LAYOUT(value = R.layout.activity_phonebooks)
public class PhoneBooksActivity extends BaseActivity {
    @ID(R.id.phoneBooks_expandableListView)
    private ExpandableListView listView;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("联系人");
    }

    @ID(R.id.empty_rl)
    private RelativeLayout empty_rl;
    /**
     * Vertical index strip: one line per group, in the same order as the adapter's sections, which
     * the touch handling relies on.
     */
    @ID(R.id.phoneBooks_letter_txt)
    private TextView textView;
    /**
     * Hint that is made visible when the contacts query returns no rows.
     */
    @ID(R.id.recharge_top_tip)
    private TextView topTips;
    private ContactExplAdapter adapter;
    /**
     * Created once and reused, so the query results always come back through the same
     * `onQueryComplete`.
     */
    private AsyncQueryHandler asyncQueryHandler;
    /**
     * Grouped sections built by `filterList` from `savelist`; `refreshData` flattens it back to
     * persist the cache.
     */
    private ArrayList<ContactListModel> contactList;
    /**
     * Working list: phone contacts from the query, followed by any family members appended later.
     */
    private ArrayList<ContactBean> list;
    /**
     * What `refresh` actually displays; it starts as the cached list and is later pointed at
     * `list` itself, not a copy.
     */
    private ArrayList<ContactBean> savelist;
    /**
     * Recreated on each query but never written to, so the `containsKey` check in
     * `onQueryComplete` always passes.
     */
    private Map<Integer, ContactModel> contactIdMap = null;

    private boolean isShowFamily = true;

    ArrayList<ContactBean> myFamilyList;
    @Override
    protected void layout() {
        super.layout();
        // `getExtras()` must be non-null, so the launching intent has to carry extras; "list" is
        // an optional ready-made family list, which skips the network lookup.
        myFamilyList = (ArrayList<ContactBean>) getIntent().getExtras().get("list");
        isShowFamily = getIntent().getExtras().getBoolean("isShowFamily");
        list = new ArrayList<ContactBean>();
        contactList = new ArrayList<ContactListModel>();
        // The cached list gives immediate content before the permission dialog and the async query
        // complete.
        savelist = SharedPreferencesUtil.getInstance(this).getPhoneBooks();
        adapter = new ContactExplAdapter(listView);
        adapter.setContext(this);
        adapter.setAdapterClickListener(new BaseExpandableListAdapter.AdapterClickListener() {
            @Override
            public void adapterClick(Object... obj) {
                ContactBean bean = (ContactBean) obj[0];
                Intent intent = new Intent(PhoneBooksActivity.this,PhoneRechargeActivity.class);
                intent.putExtra("phone",bean.getMobileNum());
                intent.putExtra("name",bean.getName());
                setResult(PhoneRechargeActivity.ACTIVITYRESULT,intent);
                finishBase();
            }
        });
        refresh();
        if (asyncQueryHandler == null)
            asyncQueryHandler = new MyAsyncQueryHandler(getContentResolver());
        // When permission is denied, both callbacks are empty, so the cached list (or the empty
        // view) stays on screen.
        PermissionUtils.getContactPermission(this, new IRequestPermissionResult() {
            @Override
            public void doAllowpermission() {
                init();
            }

            @Override
            public void onPermissionDenied() {

            }

            @Override
            public void onPermissionAlwaysDenied() {

            }
        });
    }

    private void init() {
        // The query reads columns by position, so the projection order is binding: 1 = name, 2 =
        // number, 3 = sort key, 4 = contact id, 5 = photo id.
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String[] projection = new String[]{"_id",
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.Contacts.Photo.SORT_KEY_PRIMARY,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
                ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY
        };
        // Rows arrive sorted by the contact provider's localized sort key, but the grouping done
        // in `filterList` later reorders the groups.
        String sortOrder = ContactsContract.Contacts.Photo.SORT_KEY_PRIMARY + " COLLATE LOCALIZED asc";
        asyncQueryHandler.startQuery(0, null, uri, projection, null, null, sortOrder);
    }

    /**
     * Shows the grouped list and letter strip when `savelist` has entries; otherwise it shows the
     * empty view and hides the list, the strip and the tip.
     */
    private void refresh() {
        if(savelist != null && savelist.size() > 0) {
            contactList = filterList(savelist);
            // The sections are set before the adapter is attached, so the adapter sees the groups
            // when it is bound.
            adapter.setSections(contactList);
            listView.setAdapter(adapter);
            adapter.refresh();
            if(contactList != null && contactList.size() > 0) {
                setLetterLabel(contactList);
            }
            empty_rl.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
        } else {
            empty_rl.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            topTips.setVisibility(View.GONE);
        }
    }

    /**
     * Delivers the contacts query result on the main thread, where the views can be updated.
     */
    private class MyAsyncQueryHandler extends AsyncQueryHandler {
        public MyAsyncQueryHandler(ContentResolver resolver) {
            super(resolver);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            if (cursor != null && cursor.getCount() > 0) {
                contactIdMap = new HashMap<Integer, ContactModel>();
                cursor.moveToFirst();
                String name, mobileNum, propar;
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    name = cursor.getString(1);
                    mobileNum = cursor.getString(2);
                    propar = cursor.getString(3);
                    int contactId = cursor.getInt(4);
                    Long photoId = cursor.getLong(5);
                    // Normalises the number, e.g. "+86 138-0000-0000" becomes "13800000000". A
                    // null number from the cursor would throw here.
                    mobileNum = mobileNum.replace(" ", "");
                    mobileNum = mobileNum.replace("-", "");
                    mobileNum = mobileNum.replace("+86", "");

                    if (!contactIdMap.containsKey(contactId)) {
                        // The group key is the initial from `getFirstChar`; an empty display name
                        // would make `charAt(0)` throw.
                        String edhIndex = getFirstChar(name);
                        ContactBean contactModel = new ContactBean();
                        contactModel.setName(name);
                        contactModel.setMobileNum(mobileNum);
                        // Phone contacts have no relation label, so the display name is used in
                        // its place.
                        contactModel.setRelation(name);
                        contactModel.setIcon("");
                        contactModel.setRemark("");
                        contactModel.setPhotoId(photoId);
                        contactModel.setMember(false);
                        contactModel.setEdhIndex(edhIndex);
                        contactModel.setContactId(contactId);
                        list.add(contactModel);
                    }

                    // This runs for every row, so the list is regrouped and redrawn once per
                    // contact; `savelist` becomes the same object as `list`.
                    if (list != null && list.size() > 0) {
                        savelist = list;
                        refresh();
                    }else{
                        topTips.setVisibility(View.VISIBLE);
                    }
                }
            }else{
                topTips.setVisibility(View.VISIBLE);
            }
            // Runs before family members are appended, so at this point the cache holds phone
            // contacts only; `refreshData` later overwrites it with the merged list.
            SharedPreferencesUtil.getInstance(PhoneBooksActivity.this).setPhoneBooks(list);
            if(myFamilyList != null && myFamilyList.size() > 0){
                list.addAll(myFamilyList);
                refreshData();
            }else{
                if(isShowFamily)checkFamilyHouses(); //是否展示我的家人
            }
            // The cursor is closed only after all reads, including the superclass call.
            super.onQueryComplete(token, cookie, cursor);
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Looks up the user's houses, and only the first house marked isDefault "YES" goes on to the
     * member request. An error, an empty list or a parse failure falls back to `refreshData`, so
     * the contacts still show.
     */
    private void checkFamilyHouses(){
        JsonBeanRequestEngine jsonBeanRequestEngine =  new JsonBeanRequestEngine.Builder<GetHouseListResp>(this, "http://api.service.example/mapi/family/getHouseList.do", GetHouseListResp.class).setReqEntity(null).create();
        jsonBeanRequestEngine.asyncRequest(new IJsonBeanListenerImpl<GetHouseListResp>(this) {
            @Override
            public void onError(VolleyError volleyError) {
                refreshData();
            }

            @Override
            public void onResponse(GetHouseListResp t) {
                try {
                    if(t.getList() != null && t.getList().size() > 0){
                        ArrayList<HouseModel> list = t.getList();
                        if(list != null && list.size() > 0){
                            for(HouseModel model : list){
                                if("YES".equals(model.getIsDefault())){
                                    getMembers(model.getHouseId());
                                    return;
                                }
                            }
                        }
                    }else{
                        refreshData();
                    }
                }catch (Exception e){
                    refreshData();
                }
            }

        });
    }

    /**
     * Fetches the members of the given house and adds one bean per member to `list` under the
     * "我的家人" group, then calls `refreshData`. Failure, error and parse exceptions also end in
     * `refreshData`.
     */
    private void getMembers(String houseId) {
        HttpFamilyMembersRequest request = new HttpFamilyMembersRequest();
        request.setActivity(this);
        request.setUrl(HttpUrl.getFamilyMembers(houseId));
        request.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpFamilyMembersRequest>() {
            @Override
            public void responseSuccess(HttpFamilyMembersRequest object) {
                try {
                    if(((HttpFamilyMembersResponseModel) object.getHttpResponseModel()).getData() != null && ((HttpFamilyMembersResponseModel) object.getHttpResponseModel()).getData().size() > 0) {
                        ArrayList<FamilyMemberModel> familyList = ((HttpFamilyMembersResponseModel) object.getHttpResponseModel()).getData();
                        for (int i = 0; i < familyList.size(); i++) {
                            ContactBean contactBean = new ContactBean();
                            contactBean.setIcon(familyList.get(i).getIconUrl());
                            // A member whose mobile equals the stored user phone is labelled as
                            // the user; `getPhone()` must not return null here.
                            if (SharedPreferencesUtil.getInstance(PhoneBooksActivity.this).getPhone().equals(familyList.get(i).getMemberMobile())) {
                                contactBean.setRelation("自己");
                            } else {
                                // An empty or placeholder relation mark ("无" or "空") is kept only
                                // as the remark, and the nickname becomes the relation; any other
                                // mark is used as the relation.
                                if (TextUtils.isEmpty(familyList.get(i).getReationMark())
                                        || "无".equals(familyList.get(i).getReationMark())
                                        || "空".equals(familyList.get(i).getReationMark())) {
                                    contactBean.setRemark(familyList.get(i).getReationMark());
                                    contactBean.setRelation(familyList.get(i).getNickName());
                                } else {
                                    contactBean.setRelation(familyList.get(i).getReationMark());
                                }

                            }
                            contactBean.setMobileNum(familyList.get(i).getMemberMobile());
                            contactBean.setMember(true);
                            // Members have no device photo, so 0 is used as the photo id.
                            contactBean.setPhotoId(0L);
                            contactBean.setEdhIndex("我的家人");
                            contactBean.setName(familyList.get(i).getNickName());
                            list.add(contactBean);
                        }
                        refreshData();
                    }
                } catch (Exception e) {
                    Log.v("family/member/list", "parse exception");
                    refreshData();
                }
            }

            @Override
            public void responseFaile(Object... obj) {
                refreshData();
            }

            @Override
            public void responseError(Object... obj) {
                refreshData();
            }
        });
        request.submitRequest(HttpUtil.RequestType.RequestTypeGet);
    }

    /**
     * Points `savelist` at the merged list, or at null when it is empty, redraws, and then
     * persists the grouped contacts. Because the saved list includes family members, the cache
     * shows them on the next launch.
     */
    private void refreshData(){
        if(list != null && list.size() > 0) {
            savelist = list;
        }else{
            savelist = null;
        }
        refresh();
        if(contactList != null && contactList.size() > 0) {
            // The save is built by flattening the sections, so it follows the sorted group order
            // and not the order of `list`.
            ArrayList<ContactBean> save = new ArrayList<ContactBean>();
            for (ContactListModel contactListModel : contactList) {
                save.addAll(contactListModel.getList());
            }
            SharedPreferencesUtil.getInstance(this).setPhoneBooks(save);
        }
    }

    /**
     * Returns the group key for a name: an uppercase Latin letter, the uppercase initial of the
     * first character's pinyin, or "#" for anything else. For example, "bob" gives 'b' (98) − 32 =
     * 'B', and "张三" gives the pinyin "zhang…", so 'z' (122) − 32 = 'Z'.
     */
    public String getFirstChar(String name) {
        int chr = name.charAt(0);
        String[] pinyinarray = PinyinHelper.toHanyuPinyinStringArray((char) chr);
        String firstchar = null;
        // pinyin4j returns null for characters that are not Chinese, so Latin letters and symbols
        // are handled by their character codes.
        if (pinyinarray == null) {
            // Lowercase a–z (97–122) is shifted into uppercase A–Z (65–90) before the letter test;
            // digits and symbols fall through to "#".
            if (chr >= 97 && chr <= 122) {
                chr += -32;
            }

            if (chr >= 65 && chr <= 90) {
                firstchar = String.valueOf((char) chr);
            } else {
                firstchar = "#";
            }
        } else {
            // Only the first pinyin reading is used, and its first lowercase letter is shifted to
            // uppercase.
            firstchar = String.valueOf((char) (pinyinarray[0].charAt(0) + -32));
        }

        if (firstchar == null) {
            firstchar = "?";
        }

        return firstchar;
    }

    /**
     * Builds one section per distinct group key (compared without case), in first-seen order, and
     * then sorts the sections. Null or empty input gives an empty list.
     */
    private ArrayList<ContactListModel> filterList(ArrayList<ContactBean> modelList) {
        if (modelList != null && modelList.size() > 0) {
            ArrayList<ContactListModel> list = new ArrayList();

            for (int i = 0; i < modelList.size(); ++i) {
                ContactBean bean = (ContactBean) modelList.get(i);
                // Family members always go to the family group, whatever index was stored with
                // them.
                if (bean.isMember())
                    bean.setEdhIndex("我的家人");
                boolean hasAdded = false;

                // This is a linear search of the existing sections, so each bean costs one pass
                // over the groups so far.
                for (int j = 0; j < list.size(); ++j) {
                    ContactListModel clModel = (ContactListModel) list.get(j);
                    if (clModel.getType().equalsIgnoreCase(bean.getEdhIndex())) {
                        clModel.addContactModel(bean);
                        hasAdded = true;
                        break;
                    }
                }

                if (!hasAdded) {
                    ContactListModel clModel = new ContactListModel();
                    clModel.setType(bean.getEdhIndex());
                    clModel.addContactModel(bean);
                    ((ArrayList) list).add(clModel);
                }
            }

            // family group first, then by first letter
            Collections.sort((ArrayList) list, new Comparator<ContactListModel>() {
                @Override
                public int compare(ContactListModel lhs, ContactListModel rhs) {
                    try {
                        if (lhs.getType().equalsIgnoreCase("我的家人") && !rhs.getType().equalsIgnoreCase("我的家人")) {
                            return -1;
                        } else if (!lhs.getType().equalsIgnoreCase("我的家人") && rhs.getType().equalsIgnoreCase("我的家人")) {
                            return 1;
                        } else if (lhs.getType().equalsIgnoreCase("我的家人") && rhs.getType().equalsIgnoreCase("我的家人")) {
                            return 0;
                        } else if (lhs.getType().toCharArray()[0] < rhs.getType().toCharArray()[0]) {
                            return -1;
                        } else if (lhs.getType().toCharArray()[0] > rhs.getType().toCharArray()[0]) {
                            return 1;
                        } else {
                            return 0;
                        }
                    } catch (Exception err) {
                        err.printStackTrace();
                    }
                    return 0;

                }
            });
            return (ArrayList) list;
        } else {
            return new ArrayList();
        }
    }

    /**
     * Writes one index label per line, in section order, using "★" for the family group. No
     * trailing newline is added, so line i matches section i.
     */
    private void setLetterLabel(ArrayList<ContactListModel> contactList){
        if(contactList != null && contactList.size() > 0){
            StringBuffer buffer = new StringBuffer();
            for(int i = 0; i < contactList.size(); i ++){
                ContactListModel model = contactList.get(i);
                if(model.getType().equalsIgnoreCase("我的家人")){
                    buffer.append("★");
                }else{
                    buffer.append(model.getType());
                }
                if(i != contactList.size() - 1){
                    buffer.append("\n");
                }
            }
            textView.setText(buffer.toString());
        }
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (disposeEindexSelect(ev.getX(), ev.getY())) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Maps the release point to a section index and selects that group. It returns false, so the
     * touch is handled normally, when there are no sections or the point is outside the strip.
     */
    private boolean disposeEindexSelect(final float x, final float y) {
        if (adapter == null || adapter.getSections().size() <= 0) {
            return false;
        }

        // A result of {-1, -1} is taken to mean the point is not on the strip; otherwise index 1
        // holds the vertical position used below.
        float[] location = MathUtil.isPointView(x, y, textView);

        if (location[0] == -1 && location[1] == -1) {
            return false;
        }
        // Each section gets an equal band of the strip's height, using integer division. For
        // example, with a height of 600 and 6 sections the band is 100, so y = 250 selects group
        // 2.
        int idx = (int) (location[1] / (textView.getHeight() / adapter.getSections().size()));

        listView.setSelectedGroup(idx);


        return true;
    }
}
