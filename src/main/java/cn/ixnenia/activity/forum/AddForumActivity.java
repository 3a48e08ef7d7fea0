/*
 * Lets the user write a forum post or topic (up to 1500 characters, up to nine pictures, one tag,
 * an anonymous or forward flag) and submits it. Each picked picture is uploaded as soon as it is
 * chosen; an ImageBean is tracked in picList for the grid, uriList for previews, failPicList while
 * its upload is pending or has failed, and imgList once it has a server URL. The debounced send
 * click calls newPost, which checks the input, shows a progress dialog and re-uploads the first
 * pending picture with isDoNext true; that upload calls newPost again on success, so pictures are
 * retried one at a time before the post request goes out. On success it posts two RxBus events,
 * opens ForumDetailActivity and finishes; every failure path sets isSendFlag back to true so
 * sending can be tried again.
 */
package cn.ixnenia.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Commodity.property.adapter.AddPropertyGridAdapter;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.ImageBean;
import cn.ixnenia.Redesign.Function.topic.ImageGalleryActivity;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.PhotoInfo;
import cn.ixnenia.bean.forum.requestBean.AddForumBeanReq;
import cn.ixnenia.bean.forum.responseBean.AddForumBeanRep;
import cn.ixnenia.bean.forum.responseBean.ForumListNewBean;
import cn.ixnenia.bean.forum.responseBean.ForumTags;
import cn.ixnenia.bean.forum.responseBean.ForumTagsRsp;
import cn.ixnenia.bean.forum.responseBean.UploadNewImgResp;
import cn.ixnenia.bean.forum.rxbus.EventAddForum;
import cn.ixnenia.bean.forum.rxbus.TopicCardLastHotRefEvent;
import cn.ixnenia.common.utils.FileUtil;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.SqbjMobAgent;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.fragment.GlideImageLoader;
import cn.ixnenia.lib.utils.ProgressDialogUtil;
import cn.ixnenia.rxbus.RxBus;
import cn.ixnenia.view.MyGridView;

import com.donkingliang.labels.LabelsView;
import com.jakewharton.rxbinding2.view.RxView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 新建话题
 */
public class AddForumActivity extends BaseActivity {

    MyGridView gvImagePicker;
    LabelsView labels;
    ImageView ivChoosePic;
    TextView tvTitle;
    TextView tv_right;
    TextView tvNewTopicTextLength;
    Button back;
    EditText etNewTopicInput;
    CheckBox ckChooseNm;
    CheckBox ckChooseSy;
    LinearLayout llTag;
    LinearLayout llNm;
    LinearLayout llSy;

    /**
     * Shared picker singleton, so the settings applied in initImagePicker and openImageSelect also
     * hold for ImageGridActivity when it is opened.
     */
    ImagePicker imagePicker = ImagePicker.getInstance();
    /**
     * Backs the grid through gridAdapter and is kept sorted by ImageBean index so pictures stay in
     * the order they were picked.
     */
    ArrayList<ImageBean> picList;
    /**
     * Pictures whose upload has not yet succeeded, including ones still in flight, since uploadImg
     * adds each new picture here before sending; newPost refuses to submit while it is non-empty.
     */
    ArrayList<ImageBean> failPicList;
    /**
     * Pictures uploaded successfully, each carrying its server URL; newPost sends up to the first
     * nine of these URLs.
     */
    ArrayList<ImageBean> imgList;
    ArrayList<File> files;
    /**
     * File URI strings, appended in pick order; passed whole to the full-screen preview.
     */
    ArrayList uriList = new ArrayList();
    /**
     * Increasing counter stamped on each new ImageBean and never reused; removeListItem matches on
     * it and collection sorts on it.
     */
    private int index = 0;
    AddPropertyGridAdapter gridAdapter = new AddPropertyGridAdapter();
    private InputMethodManager imm = null;
    private Disposable disposable = null;
    ProgressDialogUtil progressDialog;
    List<ForumTags> tagsList = new ArrayList<>();
    /**
     * Recomputed from ckChooseNm in newPost just before the request is built.
     */
    private String IsAnonymous = "NO";
    /**
     * Intent extra keys read in onCreate; ACTIVITY_ID and TITLE are read only when IS_TOPIC is
     * true.
     */
    public static String ACTIVITY_ID = "activityId";
    public static String IS_TOPIC = "isTopic";
    public static String TITLE = "title";
    boolean isTopic = false;//是否为话题 true:话题  false:发帖
    /**
     * Sent as the post's activity id; newPost refuses to submit while it is empty. In topic mode
     * it comes from the intent, otherwise from the selected label.
     */
    private String activityId = "";//标签 activityId
    private String title = "";//标签名称
    /**
     * Toggled by the forward row and its checkbox, then recomputed from ckChooseSy in newPost.
     */
    String isToForum = "NO";//是否转发到话题内容
    /**
     * Send gate: cleared when a send starts and set back to true on each validation or network
     * failure, so repeated clicks do not start a second submission.
     */
    private boolean isSendFlag = true;

    /**
     * Views must be bound by initView before the mode switch below, which changes the visibility
     * of llTag, llNm and llSy. In topic mode the tag and anonymous rows are hidden and the forward
     * row is shown; in post mode it is the other way round.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_forum);
        initImagePicker();
        initView();


        isTopic = getIntent().getBooleanExtra(IS_TOPIC, false);

        if (isTopic) {
            activityId = getIntent().getStringExtra(ACTIVITY_ID);
            title = getIntent().getStringExtra(TITLE);
            llTag.setVisibility(View.GONE);
            llNm.setVisibility(View.GONE);
            llSy.setVisibility(View.VISIBLE);
            etNewTopicInput.setHint("分享社区新鲜事，小区红人就是你！");
        } else {
            llTag.setVisibility(View.VISIBLE);
            llNm.setVisibility(View.VISIBLE);
            llSy.setVisibility(View.GONE);
        }
    }


    public void initImagePicker() {
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        // At this point gridAdapter is still the instance created in the field initializer.
        // openImageSelect recomputes the limit before every launch, because the grid count changes
        // as pictures are added or removed.
        imagePicker.setSelectLimit(9 - gridAdapter.getCount());
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }

    /**
     * True when the text can scroll in either direction; canScrollVertically(-1) checks upward and
     * (1) checks downward.
     */
    private boolean canVerticalScroll(EditText editText) {
        //是否可以向上或向下滚动
        return editText.canScrollVertically(-1) || editText.canScrollVertically(1);
    }

    /**
     * Binds the views and wires every listener. It also starts the tag request and the delayed
     * keyboard timer, so it must run once, after setContentView.
     */
    @Override
    public void initView() {
        picList = new ArrayList<>();
        failPicList = new ArrayList<>();
        files = new ArrayList<>();
        imgList = new ArrayList<>();
        tvTitle = findViewById(R.id.title);
        back = findViewById(R.id.back);
        tv_right = findViewById(R.id.right_text);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setTextColor(getResources().getColor(R.color.colorPrimary));
        tv_right.setText("发送");
        tvTitle.setText("发帖");
        //点击返回
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the pending keyboard timer so it cannot fire after finish().
                if (disposable != null) {
                    if (!disposable.isDisposed()) {
                        disposable.dispose();
                    }
                }
                if (imm != null) {
                    imm.hideSoftInputFromWindow(etNewTopicInput.getWindowToken(), 0);
                }

                finish();
            }
        });
        //实时输入字数计数
        tvNewTopicTextLength = (TextView) findViewById(R.id.tv_new_topic_text_length);
        etNewTopicInput = (EditText) findViewById(R.id.et_new_topic_input);
        // While the input's own text can scroll, the parent is asked not to intercept touches, so
        // a drag scrolls the text instead of the outer container; the request is released on
        // ACTION_UP. Returning false leaves normal EditText handling in place.
        etNewTopicInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (view.getId() == R.id.et_new_topic_input) {
                    if (canVerticalScroll(etNewTopicInput)) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }

                }
                return false;
            }
        });
        gvImagePicker = (MyGridView) findViewById(R.id.gv_image_picker);
        ivChoosePic = (ImageView) findViewById(R.id.ivChoosePic);
        ckChooseNm = (CheckBox) findViewById(R.id.ckChooseNm);
        ckChooseSy = (CheckBox) findViewById(R.id.ckChooseSy);
        llTag = (LinearLayout) findViewById(R.id.llTag);
        llNm = (LinearLayout) findViewById(R.id.llNm);
        labels = (LabelsView) findViewById(R.id.labels);
        // 标签单选：选中的标签即帖子的活动标签
        labels.setSelectType(LabelsView.SelectType.SINGLE);
        llSy = (LinearLayout) findViewById(R.id.llSy);
        getForumTags();

        labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
            }
        });

        // position indexes tagsList, which stays valid because getForumTags builds the labels from
        // that same list in the same order. Deselecting clears activityId, so newPost then rejects
        // the send until another tag is chosen.
        labels.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect) {
                    activityId = tagsList.get(position).getActivityId();
                    title = tagsList.get(position).getType();
                } else {
                    activityId = "";
                    title = "";
                }
            }
        });
        // Tapping the row toggles the anonymous checkbox; the checked case goes through
        // getIsAnonymous, which only checks the box.
        llNm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ckChooseNm.isChecked()) {
                    ckChooseNm.setChecked(false);
                } else {
                    getIsAnonymous();
                }
            }
        });

        // setChecked with the value the box already holds does not fire this listener again, so
        // these calls do not recurse.
        ckChooseNm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == false) {
                    ckChooseNm.setChecked(false);
                } else {
                    ckChooseNm.setChecked(true);
                    getIsAnonymous();
                }
            }
        });
        // The row and the checkbox listener below both keep isToForum in step with ckChooseSy.
        llSy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ckChooseSy.isChecked()) {
                    ckChooseSy.setChecked(false);
                    isToForum = "NO";
                } else {
                    ckChooseSy.setChecked(true);
                    isToForum = "YES";
                }
            }
        });

        ckChooseSy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == false) {
                    ckChooseSy.setChecked(false);
                    isToForum = "NO";
                } else {
                    ckChooseSy.setChecked(true);
                    isToForum = "YES";
                }
            }
        });
        etNewTopicInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trims to 1500 characters, e.g. pasting up to 1600 deletes characters 1500 to
                // 1600 and the counter reads 1500/1500. The delete triggers this watcher once
                // more, and that pass finds length 1500 and does nothing.
                if (s.length() > 1500) {
                    s.delete(1500, s.length());
                }
                tvNewTopicTextLength.setText(String.valueOf(s.length()) + "/1500");
            }
        });
        //延时弹出软键盘
        disposable = Flowable.timer(1, TimeUnit.SECONDS)
                .compose(AddForumActivity.this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // imm stays null until this timer fires, which is why the back button, newPost
                    // and onDestroy check it before hiding the keyboard.
                    imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(etNewTopicInput, InputMethodManager.SHOW_FORCED);
                });
        ivChoosePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens the picker only while fewer than nine grid entries exist.
                    if (picList.size() < 9) {
                        openImageSelect();
                    } else {
                        showShortToast("最多只能选择9张照片");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        gvImagePicker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                try {
                    // Entries whose isType() is true open the picker; picked pictures are created
                    // with isType() false and open the full-screen preview at the tapped position.
                    if (picList.size() < 10) {
                        if (picList.get(position).isType()) {
                            openImageSelect();
                        } else {
                            gotoShowImageActivity(uriList, position);
                        }
                    } else {
                        if (picList.get(position).isType()) {
                            showShortToast("最多只能选择9张照片");
                        } else {
                            gotoShowImageActivity(uriList, position);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        gridAdapter = new AddPropertyGridAdapter();
        gridAdapter.setContext(AddForumActivity.this);
        gridAdapter.setList(picList);
        // Called by the adapter with the ImageBean to delete. The picture is removed from every
        // list, so it is neither previewed, retried nor sent, and picList is re-sorted before the
        // grid refreshes.
        gridAdapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... objects) {
                ImageBean imageBean = (ImageBean) objects[0];
                files.remove(imageBean.getFile());
                picList.remove(imageBean);
                uriList.remove(imageBean.getUri());
                removeListItem(failPicList, imageBean);
                removeListItem(imgList, imageBean);
                collection(picList);
                gridAdapter.notifyDataSetChanged();
                return true;
            }
        });

        gvImagePicker.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();
    }

    public void getRedPackageByMethod(String method, String messageId) {

    }

    /**
     * Subscribes the send button on every start. debounce passes on a click only after 500 ms with
     * no further click, so a burst of taps produces one newPost call, and isSendFlag blocks more
     * calls until a failure re-enables sending.
     */
    @Override
    public void onStart() {
        super.onStart();
        //防抖动 使用rxbinding 过滤多余的操作
        RxView.clicks(tv_right).debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    if (isSendFlag) {
                        isSendFlag = false;
                        newPost();
                    }
                });

    }

    /**
     * 打开图片选择器
     */
    public void openImageSelect() {
        // Remaining room is nine minus the current grid count; e.g. with 4 entries the picker
        // allows 5 more. Request code 999 is the one onActivityResult checks for.
        imagePicker.setSelectLimit(9 - gridAdapter.getCount());
        Intent intent1 = new Intent(AddForumActivity.this, ImageGridActivity.class);
        startActivityForResult(intent1, 999);
    }

    /**
     * 转到图片详情
     *
     * @param list
     * @param index
     * @category 打开图片全屏展示Activity
     */
    private void gotoShowImageActivity(List<String> list, int index) {
        // Wraps each URI string in a PhotoInfo so the gallery receives a Parcelable list together
        // with the tapped start index.
        List<PhotoInfo> listdata = new ArrayList<PhotoInfo>();
        for (int j = 0; j < list.size(); j++) {
            PhotoInfo fileInfo = new PhotoInfo();
            fileInfo.setPicUrl(list.get(j));
            listdata.add(fileInfo);
        }
        Intent intent = new Intent(AddForumActivity.this, ImageGalleryActivity.class);
        intent.putExtra("index", index);
        intent.putParcelableArrayListExtra("ImageInfo", (ArrayList<? extends Parcelable>) listdata);
        startActivity(intent);
    }

    /**
     * 删除图片列表中的数据
     *
     * @param list
     * @param imageBean
     */
    private void removeListItem(ArrayList<ImageBean> list, ImageBean imageBean) {
        // Matches on index instead of object identity and removes every matching entry, so
        // duplicates of one picture (failPicList can hold the same bean twice) all go at once.
        // Matches are collected first and removed afterwards so the scan does not skip entries.
        if (list != null) {
            ArrayList<ImageBean> imageBeans = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getIndex() == imageBean.getIndex()) {
                    imageBeans.add(list.get(i));
                }
            }

            for (int i = 0; i < imageBeans.size(); i++) {
                list.remove(imageBeans.get(i));
            }
        }
    }

    /**
     * Sorts in place by ascending index; subtraction cannot overflow here because indexes are
     * small non-negative counters.
     */
    private void collection(ArrayList<ImageBean> list) {
        Collections.sort(list, new Comparator<ImageBean>() {
            @Override
            public int compare(ImageBean o1, ImageBean o2) {
                return o1.getIndex() - o2.getIndex();
            }
        });
    }


    /**
     * Handles only result code 1004 for request 999; with that result code, a missing intent or
     * another request code shows the no-data toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1004) {
            if (data != null && requestCode == 999) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                for (int i = 0; i < images.size(); i++) {
                    // Each picked path becomes a new ImageBean with the next index, is appended to
                    // uriList and picList, and its upload starts at once with isDoNext false.
                    ImageBean imageBean = new ImageBean();
                    imageBean.setType(false);
                    imageBean.setFile(new File(images.get(i).path.toString()));
                    imageBean.setIndex(index);
                    Uri uri = Uri.fromFile(new File(images.get(i).path.toString()));
                    imageBean.setUri(uri.toString());
                    uriList.add(imageBean.getUri());
                    picList.add(imageBean);
                    index++;
                    // Once picList exceeds ten entries, entries whose isType() is true are
                    // removed.
                    if (picList.size() > 10) {
                        for (int j = 0; j < picList.size(); j++) {
                            if (picList.get(j).isType()) {
                                picList.remove(picList.get(j));
                            }
                        }
                    }
                    collection(picList);
                    gridAdapter.notifyDataSetChanged();
                    uploadImg(imageBean, false);
                }
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * 上传图片
     *
     * @param imageBean
     * @param isDoNext
     */

    private void uploadImg(ImageBean imageBean, boolean isDoNext) {
        // A new picture counts as pending until its upload succeeds; a retry is already in
        // failPicList.
        if (!isDoNext) {
            failPicList.add(imageBean);
        }
        File file = FileUtil.compressWithCompressor(AddForumActivity.this, imageBean.getFile());
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody fileRQ = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("resource", file.getName(), fileRQ);
        builder.addFormDataPart("objectType", "CONTENT");
        builder.addFormDataPart("usageType", "POST");
        List<MultipartBody.Part> parts = builder.build().parts();
        Flowable<UploadNewImgResp> observable = BaseNetEngine.getInstance().getsApiService(ApiInterface.class).postUpload(parts);
        observable.compose(AddForumActivity.this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(uploadImgRsp -> {
                    if (uploadImgRsp.isSuccess()) {
                        imageBean.setUrl(uploadImgRsp.getData());
                        // A picture deleted from the grid while its upload was running is not
                        // added to imgList. The earlier removal keeps a retried picture from
                        // appearing twice.
                        if (picList.contains(imageBean)) {
                            removeListItem(imgList, imageBean);
                            imgList.add(imageBean);
                        }
                        removeListItem(failPicList, imageBean);
                        if (isDoNext) {
                            newPost();
                        }
                    } else {
                        // A failed retry ends the send attempt: the dialog closes, sending is
                        // re-enabled and the server message is shown. A failed background upload
                        // leaves the picture in failPicList for the next send.
                        if (isDoNext) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            isSendFlag = true;
                            ToastUtil.showToast(uploadImgRsp.getErrorMsg());
                        } else {
                            failPicList.add(imageBean);
                        }
                    }
                }, throwable -> {
                    // On a network error the picture stays in failPicList, since it was added
                    // there before the request; only a retry also closes the dialog and re-enables
                    // sending.
                    if (isDoNext) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        isSendFlag = true;
                    }
                });
    }

    public void getIsAnonymous() {
        ckChooseNm.setChecked(true);
    }

    /**
     * Loads the selectable tags. Only a response code of "000000" replaces tagsList and fills the
     * label view with each tag's type text; any other code or an error shows a toast and leaves
     * the labels empty.
     */
    public void getForumTags() {
        Flowable<ForumTagsRsp> observableTopic = BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getForumTags();
        observableTopic.compose(AddForumActivity.this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(forumTagsRep -> {
                    if (forumTagsRep.getCode().equals("000000")) {
                        tagsList = forumTagsRep.getData();
                        labels.setLabels(tagsList, new LabelsView.LabelTextProvider<ForumTags>() {
                            @Override
                            public CharSequence getLabelText(TextView label, int position, ForumTags data) {
                                return data.getType();
                            }
                        });
                    } else {
                        ToastUtil.showToast(AddForumActivity.this, forumTagsRep.getErrorMsg());
                    }

                }, throwable -> {

                    ToastUtil.showShort(throwable.getMessage());
                });
    }


    /**
     * 发布话题、帖子
     */
    public void newPost() {
        // Blankness is judged on the trimmed text, but the untrimmed text is what gets sent.
        if (etNewTopicInput.getText().toString().trim().isEmpty()) {
            showShortToast(getResources().getString(R.string.topic_postcomment_07));
            isSendFlag = true;
            return;
        }

        if (activityId.isEmpty()) {
            // 活动标签为空
            showShortToast("添加标签才可以发布哦");
            if (imm != null) {
                imm.hideSoftInputFromWindow(etNewTopicInput.getWindowToken(), 0);
            }
            isSendFlag = true;
            return;
        }

        if (ckChooseNm.isChecked()) {
            IsAnonymous = "YES";
        } else {
            IsAnonymous = "NO";
        }
        if (ckChooseSy.isChecked()) {
            isToForum = "YES";
        } else {
            isToForum = "NO";
        }
        // The dialog is created once and shown again whenever it is hidden. A later send reuses the
        // existing instance.
        if (progressDialog == null) {
            progressDialog = new ProgressDialogUtil(AddForumActivity.this, "正在提交");
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // Hands control to uploadImg, which re-enters newPost after a successful upload, so the
        // post goes out only once no upload is pending.
        if (failPicList.size() > 0) {
            //再次上传
            uploadImg(failPicList.get(0), true);
            return;
        }

        SqbjMobAgent.getInstance().statisticalLively(getString(R.string.post_message));

        AddForumBeanReq forumBeanReq = new AddForumBeanReq();
        forumBeanReq.setActivityId(activityId);
        // Converts the stored area id to a string for the request.
        forumBeanReq.setCommunityId(SharedPreferencesUtil.getInstance(getApplicationContext()).getAreaId() + "");
        forumBeanReq.setContent(etNewTopicInput.getText().toString());
        // Starts with an empty list; the upload URLs are added below, after the log line, so the
        // logged request shows no picture URLs.
        forumBeanReq.setPicList(new ArrayList<>());
        forumBeanReq.setExtensionTitle(title);
        forumBeanReq.setIsAnonymous(IsAnonymous);
        forumBeanReq.setIsToForum(isToForum);
        // Post type is "CRN" in topic mode and "LT" otherwise; notifyNewHotPostList uses the same
        // choice.
        if (isTopic) {
            forumBeanReq.setPostType("CRN");
        } else {
            forumBeanReq.setPostType("LT");
        }


        Log.i("AddForum", "发话题、帖子参数:" + forumBeanReq.toString());
        // Sends at most nine URLs, e.g. with 11 uploaded pictures only the first nine in imgList
        // are sent.
        if (imgList.size() > 0) {
            if (imgList.size() > 9) {
                for (int j = 0; j < 9; j++) {
                    forumBeanReq.getPicList().add(imgList.get(j).getUrl());
                }
            } else {
                for (int j = 0; j < imgList.size(); j++) {
                    forumBeanReq.getPicList().add(imgList.get(j).getUrl());
                }
            }
        }

        Flowable<AddForumBeanRep> rootObservable = BaseNetEngine.getInstance().getsApiService(ApiInterface.class).postAddForum(forumBeanReq);
        rootObservable.compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(addForumBeanRep -> {
                    // The dialog closes before the response is inspected, so it is closed on every
                    // outcome.
                    dismissLoadingDialog();
                    // Only the code "000000" is handled as a completed post; the data field is
                    // used as the new post id for the detail screen. isSendFlag stays false here
                    // because the activity finishes.
                    if ("000000".equals(addForumBeanRep.getCode())) {
                        EventAddForum mEventAddForum = new EventAddForum();
                        mEventAddForum.setUpdate(true);
                        RxBus.getInstance().post(mEventAddForum);
                        notifyNewHotPostList(forumBeanReq, addForumBeanRep);
                        Intent intent = new Intent(this, ForumDetailActivity.class);
                        intent.putExtra(ForumDetailActivity.POST_ID, addForumBeanRep.getData());
                        intent.putExtra(ForumDetailActivity.IS_ADD_FORUM, true);
                        startActivity(intent);
                        finish();
                    } else {
                        isSendFlag = true;
                        showShortToast(addForumBeanRep.getErrorMsg());
                    }
                }, throwable -> {
                    isSendFlag = true;
                    dismissLoadingDialog();
                    ToastUtil.showShort(throwable.getMessage());
                });

    }

    /**
     * 将新发布的话题、帖子添加到最新回复的列表中
     *
     * @param req
     * @param rep
     */
    private void notifyNewHotPostList(AddForumBeanReq req, AddForumBeanRep rep) {
        //将这条帖子放到最后回复列表
        ForumListNewBean bean = new ForumListNewBean();
        bean.setActivityId(req.getActivityId());
        bean.setCommentNumber("0");//评论数
        bean.setPicList(req.getPicList());
        bean.setNickName(SharedPreferencesUtil.getInstance(this).getname());
        bean.setIconUrl(SharedPreferencesUtil.getInstance(this).getimageurl());
        bean.setCommunityName(SharedPreferencesUtil.getInstance(this).getAreaName());
        bean.setContent(req.getContent());
        bean.setUserId(String.valueOf(SharedPreferencesUtil.getInstance(this).getuserId()));
        bean.setCommunityId(req.getCommunityId());
        bean.setTitle(title);
        bean.setIsDoLikes("NO");
        bean.setLikesNumber("0");
        bean.setCreateTime(String.valueOf(System.currentTimeMillis()));
        bean.setPostId(rep.getData());
        bean.setIsAnonymous("NO");

        if (isTopic) {
            bean.setPostType("CRN");
        } else {
            bean.setPostType("LT");
        }

        TopicCardLastHotRefEvent event = new TopicCardLastHotRefEvent();
        event.setBean(bean);
        RxBus.getInstance().post(event);
    }

    /**
     * Cancels the keyboard timer and hides the keyboard before the window goes away; both are
     * null-checked because either may never have been created.
     */
    @Override
    protected void onDestroy() {
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(etNewTopicInput.getWindowToken(), 0);
        }

        super.onDestroy();
    }

    /**
     * 关闭加载对话框
     */
    private void dismissLoadingDialog() {
        // Safe to call when no dialog was ever created or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


}
