/*
 * Runs a screen for writing a new topic post with up to nine attached pictures. Each picture
 * chosen in the picker is uploaded at once. Its bean waits in failPicList until the upload
 * succeeds, and then moves into imgList holding the server id and URL. Grid deletions remove the
 * picture from every list by its index. The send button runs newPost, which first re-uploads any
 * pending or failed pictures one at a time through uploadImg callbacks. Only when none remain does
 * it assemble a NewPostReqModel from the text, the extras, the stored user and area, and imgList.
 */
package cn.ixnenia.Redesign.Function.topic

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import android.widget.Toast

import cn.ixnenia.R
import cn.ixnenia.Redesign.Annotation.LAYOUT
import cn.ixnenia.Redesign.Base.BaseActivity
import cn.ixnenia.Redesign.Base.BaseAdapter
import cn.ixnenia.Redesign.Function.Commodity.property.adapter.AddPropertyGridAdapter
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.ImageBean
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.UploadImgResp
import cn.ixnenia.Redesign.Function.topic.model.req.NewPostReqModel
import cn.ixnenia.Redesign.View.AnimationDialog
import cn.ixnenia.bean.PhotoInfo
import cn.ixnenia.common.utils.SharedPreferencesUtil
import cn.ixnenia.fragment.GlideImageLoader
import cn.ixnenia.lib.utils.NoteUtil
import cn.ixnenia.lib.utils.ProgressDialogUtil

import com.android.volley.VolleyError
import com.soltelor.ljy.frame.net.upload.MultiPartStringRequest
import com.soltelor.ljy.frame.net.upload.UploadUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.lzy.imagepicker.view.CropImageView
import com.orhanobut.logger.Logger

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.File
import java.util.Collections
import java.util.concurrent.TimeUnit

@LAYOUT(R.layout.activity_new_topic)
class NewTopicActivity : BaseActivity() {
    /**
     * Holds the one-second keyboard timer so onDestroy can cancel it if it has not fired yet.
     */
    private var disposable: Disposable? = null
    private var imm: InputMethodManager? = null
    /**
     * Created on the first newPost call and reused afterwards; the upload callbacks dismiss it
     * when a send fails.
     */
    internal var progressDialog: ProgressDialogUtil? = null

    val TAKINH_PICTURES = 0 // 照相
    val ALUM = 1 // 相册
    val CLIP = 2 // 剪切
    private val REPAIR_UPLOAD_IMG = "LeHomeApp/repair_select.jpg"
    private val REPAIR_UPLOAD_CAMERAIMG = "/repair_camera.jpg"
    private val CAMERA_QRCODE = 100

    private var gridAdapter = AddPropertyGridAdapter()
    private var uriList: ArrayList<String> = ArrayList()

    /**
     * Sort key given to each picked image; it grows by one per image and is never reused after a
     * deletion. It therefore identifies one image across picList, failPicList and imgList, and
     * keeps images in the order they were picked.
     */
    private var index = 0//排序标识

    val imagePicker = ImagePicker.getInstance()
    private lateinit var picList: ArrayList<ImageBean>
    /**
     * Besides failed uploads, this also holds every upload still in flight, because uploadImg adds
     * the bean here before the request starts.
     */
    private lateinit var failPicList: ArrayList<ImageBean>//上传失败的图片列表
    /**
     * Holds new beans built from server responses, not the picked beans themselves, so entries are
     * matched to grid items by index.
     */
    private lateinit var imgList: ArrayList<ImageBean>//上传成功的图片列表
    private lateinit var files: ArrayList<File>
    private var cropTempFile: File? = null
    private var picAnimationDialog: AnimationDialog? = null

    /**
     * Defaults that are replaced in layout when the starting Intent carries the ACTIVITY_ID or
     * TITLE extra.
     */
    var activityId = "2017121300001002000000000018"
    var title = "测试新发话题最低访问量为10"

    override fun initTitleManager() {
        initToolbar()
        toolbar.setCenterTitle(R.string.saySomeThing)
        toolbar.rightText.setText(R.string.send)
        toolbar.rightText.setTextColor(resources.getColor(R.color.colorPrimary))
    }

    override fun layout() {
        intent.getStringExtra(ACTIVITY_ID)?.let { activityId = it }
        intent.getStringExtra(TITLE)?.let { title = it }

        // Shows the current length against a 1000 limit on every edit.
        RxTextView.textChanges(findViewById(R.id.etNewTopicInput)).compose(bindToLifecycle()).map { it.length }
                .subscribe { num ->
                    findViewById<TextView>(R.id.tvNewTopicTextLength).text = "$num/1000"
                }

        // Waits one second before asking the input method to show the keyboard for the text field.
        disposable = Flowable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm!!.showSoftInput(findViewById<EditText>(R.id.etNewTopicInput), InputMethodManager.SHOW_FORCED)
                }


        imagePicker.imageLoader = GlideImageLoader()
        imagePicker.isShowCamera = true
        imagePicker.isCrop = true
        imagePicker.isSaveRectangle = true
        // Allows nine pictures in total, counting the trailing add-placeholder as one grid cell;
        // openImageSelect recomputes the limit before each pick.
        imagePicker.selectLimit = (9 - gridAdapter.count + 1)
        imagePicker.style = CropImageView.Style.RECTANGLE
        imagePicker.focusWidth = 800
        imagePicker.focusHeight = 800
        imagePicker.outPutX = 1000
        imagePicker.outPutY = 1000

        picList = ArrayList()
        failPicList = ArrayList()
        imgList = ArrayList()
        files = ArrayList()

        // A tap on the add-placeholder opens the picker, and a tap on an image opens the gallery
        // at that position. Image positions match uriList because the placeholder sorts last and
        // both lists follow pick order. Exceptions, such as an out-of-range position, are
        // swallowed.
        findViewById<GridView>(R.id.gvImagePicker).onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(view: AdapterView<*>?, itemView: View?, position: Int, id: Long) {
                try {
                    // Ten entries means nine images plus the placeholder. When the placeholder was
                    // dropped at the limit, a tap on an add cell only shows the nine-photo toast.
                    if (picList.size < 10) {
                        if (picList.get(position).isType) {
                            openImageSelect()
                        } else uriList?.let { gotoShowImageActivity(it, position) }
                    } else {
                        if (picList.get(position).isType) showShortToast("最多只能选择9张照片")
                        else uriList?.let { gotoShowImageActivity(it, position) }
                    }
                } catch (e: Exception) {
                }
            }
        }
        // Placeholder cell that opens the picker; index 10000 makes collection sort it after every
        // real image.
        val imageBean = ImageBean()
        imageBean.isType = true
        imageBean.index = 10000
        picList.add(imageBean)
        gridAdapter = AddPropertyGridAdapter()
        gridAdapter.context = this@NewTopicActivity
        gridAdapter.list = picList
        // Delete callback from the adapter. args[0] is the ImageBean being removed.
        gridAdapter.listener = object : BaseAdapter.AdapterItemListener<Any> {
            override fun onAdapterItemListener(vararg args: Any?): Boolean {
                val bean = args[0] as ImageBean
                files.remove(bean.file)
                picList.remove(bean)
                uriList?.remove(bean.uri)
                // Uses an index match, because imgList keeps separate bean objects that carry only
                // the copied index.
                removeListItem(failPicList, bean)
                removeListItem(imgList, bean)
                Log.i("dbg", "failPicList:${failPicList.size}-imgList:-${imgList.size}")
                // Brings back the add-placeholder after a deletion frees a slot below the
                // nine-image limit, unless one is already present.
                if (picList.size < 10 && !picList.any { it.isType }) {
                    val imageBean = ImageBean()
                    imageBean.isType = true
                    imageBean.index = 10000
                    picList.add(imageBean)
                }
                collection(picList)
                gridAdapter.notifyDataSetChanged()
                return true
            }
        }
        findViewById<GridView>(R.id.gvImagePicker).adapter = gridAdapter
        gridAdapter.notifyDataSetChanged()
        super.layout()
    }

    /**
     * Wraps each URI string in a PhotoInfo and opens ImageGalleryActivity with the list under
     * "ImageInfo" and the start position under "index".
     */
    private fun gotoShowImageActivity(list: ArrayList<String>, position: Int) {
        val imageInfoList: ArrayList<PhotoInfo> = ArrayList()
        list.forEach {
            imageInfoList.add(PhotoInfo().apply { picUrl = it })
        }
        val intent = Intent(this, ImageGalleryActivity::class.java).let {
            it.putExtra("index", position)
            it.putParcelableArrayListExtra("ImageInfo", imageInfoList)
            startActivity(it)
        }
    }

    fun openImageSelect() {
        // If the adapter count equals picList size, then three images plus the placeholder give 4,
        // so the limit becomes 9 - 4 + 1 = 6.
        imagePicker.selectLimit = (9 - gridAdapter.count + 1)
        val intent = Intent(this@NewTopicActivity, ImageGridActivity::class.java)
        startActivityForResult(intent, 999)
    }

    override fun onStart() {
        super.onStart()

        // The debounce fires only after 500 ms with no further taps, so a burst of taps sends
        // once. It emits off the main thread, so observeOn brings newPost back to the UI thread.
        RxView.clicks(toolbar.rightText).debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    newPost()
                }, {
                    Logger.e("", it.message)
                })
    }

    /**
     * 删除图片
     */
    private fun removeListItem(list: ArrayList<ImageBean>?, imageBean: ImageBean) {
        list?.let {
            list.find { it.index == imageBean.index }?.let {
                list.remove(it)
            }
        }
    }

    /**
     * 排序
     */
    private fun collection(list: ArrayList<ImageBean>) {
        // Sorts ascending by index, so images keep pick order and the placeholder at 10000 comes
        // last.
        Collections.sort(list) { t1, t2 -> t1.index - t2.index }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from ImagePicker with request code 999 are handled. Other results with the
        // picker's result code but no data show a "no data" toast.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 999) {
                val images = data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
                for (item in images) {
                    val bean = ImageBean()
                    bean.isType = false
                    bean.file = File(item.path)
                    bean.index = index
                    bean.uri = Uri.fromFile(File(item.path)).toString()
                    uriList?.add(bean.uri)
                    picList.add(bean)
                    index++
                    if (picList.size > 10) {
                        val removeList: ArrayList<Int> = arrayListOf()
                        picList.indices.forEach {
                            if (picList[it].isType) removeList.add(it)
                        }
                        removeList.forEach {
                            picList.remove(picList.get(it))
                        }
                    }
                    collection(picList)
                    gridAdapter.notifyDataSetChanged()
                    // Each image starts its own background upload right after it appears in the
                    // grid.
                    uploadImg(bean, false)
                }
            } else Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Uploads one image as the "resources" part. With isCommit false the image goes into
     * failPicList first, and failures stay quiet. With isCommit true it is a retry started by
     * newPost: success calls newPost again to continue the send, and failure dismisses the
     * progress dialog and shows a toast.
     */
    private fun uploadImg(imageBean: ImageBean, isCommit: Boolean) {
        val files = ArrayList<File>()
        files.add(imageBean.file)
        val params = HashMap<String, List<File>>()
        params.put("resources", files)
        val filed = HashMap<String, String>()
        filed.put("path", "authentucate")

        if (!isCommit) {
            failPicList.add(imageBean)
        }

        UploadUtil.upLoad(this,
                "http://api.upload.example/mapi/userIdentifyChange/uploadOssFile.do", params, filed,
                object : MultiPartStringRequest.FileUpLoadResult {
                    override fun onSuccess(strResult: String?) {
                        try {
                            val responseModel: UploadImgResp = Gson().fromJson<UploadImgResp>(strResult, object : TypeToken<UploadImgResp>() {}.type)
                            if (responseModel.isSuccess) {
                                val bean = ImageBean()
                                bean.id = responseModel.data
                                bean.index = imageBean.index
                                bean.uri = responseModel.prefix + responseModel.relativeUrl

                                // A retry for an index already in imgList replaces the earlier
                                // server entry instead of adding a second one.
                                if (imgList.any { it.index == bean.index }) removeListItem(imgList, bean)
                                // Skips the result if the user deleted the picture while its
                                // upload was running.
                                if (picList.contains(imageBean)) imgList.add(bean)
                                removeListItem(failPicList, imageBean)
                                // Calls newPost again, so the next entry in failPicList is
                                // uploaded. Once the list is empty, the post is assembled.
                                if (isCommit) newPost()
                            } else {
                                if (isCommit) {
                                    if (progressDialog != null) progressDialog!!.dismiss()
                                    if (!TextUtils.isEmpty(responseModel.errorMsg)) showShortToast(responseModel.errorMsg)
                                    else showShortToast("图片上传失败")
                                } else {
                                    // The bean was already added before the request; the contains
                                    // check keeps it from appearing twice. A deleted picture is
                                    // left out.
                                    if (picList.contains(imageBean) && !failPicList.contains(imageBean)) failPicList.add(imageBean)
                                }
                            }
                        } catch (e: Exception) {
                            // Unparseable responses end up here as well.
                            NoteUtil.Log(e.message)
                            if (isCommit) {
                                if (progressDialog != null) progressDialog!!.dismiss()
                                showShortToast("图片上传失败")
                            }
                        }
                    }

                    override fun onError(error: VolleyError?) {
                        if (isCommit) {
                            if (progressDialog != null) progressDialog!!.dismiss()
                            // Matches the exception by class name so connection and timeout errors
                            // get a message asking for a better network.
                            if (error?.javaClass?.name == "com.android.volley.NoConnectionError"
                                    || error?.javaClass?.name == "com.android.volley.TimeoutError") {
                                showShortToast("上传失败,请在网速良好的环境下提交!")
                            } else {
                                showShortToast("图片上传失败")
                            }
                        }
                    }
                })
    }

    /**
     * 发表新帖子
     * 1.判断是否输入了内容
     * 2.判断上传图片有没有成功，没有就先上传图片
     * 3.组装发帖请求
     */
    fun newPost() {
        // Blank input stops the send with a toast before any upload or dialog starts.
        val content = findViewById<EditText>(R.id.etNewTopicInput)
        if (content.text.isEmpty()) {
            showShortToast(resources.getString(R.string.topic_postcomment_07))
            return
        }
        if (progressDialog == null) {
            progressDialog = ProgressDialogUtil(this, "正在提交")
        }
        if (progressDialog != null) {
            progressDialog?.show()
        }

        // Uploads only the first pending image and returns. The upload's success callback
        // re-enters this method, so several failed images are retried one per round trip.
        if (failPicList.size > 0) {
            uploadImg(failPicList.get(0), true)
            return
        }

        // Every image has uploaded at this point. Each imgList entry becomes a PhotoInfo whose URL
        // fields both hold the server URL.
        NewPostReqModel().let { model ->
            model.activityId = activityId

            SharedPreferencesUtil.getInstance(this).areaId.let {
                model.communityId = it.toString()
            }
            findViewById<EditText>(R.id.etNewTopicInput).let {
                model.content = it.text.toString()
            }
            model.title = title

            SharedPreferencesUtil.getInstance(this).getuserId().let {
                model.userId = it.toString()
            }

            model.pageList = ArrayList()
            imgList.forEach {
                model.pageList!!.add(PhotoInfo(it.id, it.uri, it.uri))
            }
        }
    }

    /**
     * Cancels the keyboard timer only if it has not already completed, then closes the animation
     * dialog.
     */
    override fun onDestroy() {
        if (disposable?.isDisposed == false) {
            disposable?.dispose()
        }
        if (picAnimationDialog != null) picAnimationDialog?.dismiss()
        picAnimationDialog = null
        super.onDestroy()
    }

    /**
     * Intent extra keys that layout reads to override activityId and title.
     */
    companion object {
        val ACTIVITY_ID = "activityId"
        val TITLE = "title"
    }
}
