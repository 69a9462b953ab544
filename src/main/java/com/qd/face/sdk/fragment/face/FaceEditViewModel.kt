/*
 * Takes a picked face photo through preview, crop, upload and submission. readImageDataToFile
 * copies the image stream into a fresh temp sourceFile, and saveCropImage writes the CropView
 * output to cropFile while showing a scaled copy through the bindable bitmap. submitFaceEdit
 * either requests upload parameters through request("7") or goes straight to editUserFace. Setting
 * checked to true while sourceFile exists uploads cropFile using the key, token and domain held in
 * mQINIUModel. The returned URL then goes to uploadFaceImage when mFaceEditParam.faceId is empty,
 * or to editUserFace otherwise.
 */
package com.qd.face.sdk.fragment.face

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.os.Environment
import android.text.format.Formatter
import androidx.databinding.Bindable
import androidx.databinding.Observable
import androidx.lifecycle.MutableLiveData
import com.oginotihiro.cropview.CropView
import com.qd.face.sdk.BR
import com.qd.face.sdk.TaldaBexFaceSDK
import com.qd.face.sdk.model.EmptyBody
import com.qd.face.sdk.model.FaceEditParam
import com.qd.face.sdk.model.FaceUploadParam
import com.qd.face.sdk.model.QINIUModel
import com.qd.face.sdk.upload.QiniuUploader
import com.sylalio.databinding.vm.crypto.AesCrypto
import com.qd.face.sdk.utils.Logger
import com.qd.face.sdk.utils.getGson
import com.sylalio.databinding.vm.DataBindingViewModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FaceEditViewModel(application: Application) : DataBindingViewModel(application) {
    companion object {
        /**
         * Longest side, in pixels, for preview bitmaps: scaleAndSetBitmap scales down to it and
         * compressImage picks its sample size against it.
         */
        private const val MAX_IMAGE_SIZE = 320
    }

    /**
     * 为 true 时开始上传七牛
     */
    @get:Bindable
    var checked: Boolean = false
        set(value) {
            field = value
            // The setter notifies on every assignment, even when the value is unchanged, so each
            // assignment of true re-enters the callback registered in init and can start another
            // upload.
            notifyPropertyChanged(BR.checked)
        }

    /** 图像源文件 */
    var sourceFile: File? = null
    /** 裁剪后的图像文件 */
    var cropFile: File? = null

    /**
     * 用于显示的数据
     */
    @get:Bindable
    var faceUrl: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.faceUrl)
        }

    /** 显示的图像 */
    @get:Bindable
    var bitmap: Bitmap? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.bitmap)
        }

    var uploadCount: Int? = null

    @get:Bindable
    var personType: Int? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.personType)
        }

    @get:Bindable
    var message: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.message)
        }

    /**
     * 姓名
     */
    @get:Bindable
    var realName: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.realName)
        }

    /** 加载进度条 */
    @get:Bindable
    var loading: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.loading)
        }

    /** cropView */
    var cropView: CropView? = null

    /**
     * 中文姓名校验
     */
    private val mChineseRegex by lazy {
        "^[\u4e00-\u9fa5]{2,4}$".toRegex()
    }

    /**
     * 人脸编辑参数
     */
    val mFaceEditParam: FaceEditParam by lazy {
        // Public so the caller can fill faceId; an empty or null faceId means a new face is
        // created, anything else means an existing one is edited.
        FaceEditParam()
    }

    /**
     * 人证合一提交人脸参数
     */
    private val mFaceUploadParam by lazy {
        FaceUploadParam()
    }

    /**
     * 上传失败
     */
    val uploadError by lazy {
        // Filled with the uploader's error message from the failure callback in
        // uploadImageByQiNiu.
        MutableLiveData<String>()
    }

    init {
        // 七牛初始化
        QiniuUploader.createInstance()

        // 添加 checked 属性变化监听器
        addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Only a change to true starts an upload, and only after an image was copied into
                // sourceFile; setting checked to false does nothing here.
                if (propertyId == BR.checked && checked) {
                    if (sourceFile != null) {
                        // 开始上传七牛
                        uploadImageByQiNiu()
                    }
                }
            }
        })
    }

    /**
     * 七牛上传参数
     */
    val mQINIUModel: QINIUModel by lazy {
        QINIUModel()
    }

    // 1-获取七牛参数
    private fun getQiNiuParam() {
        // The request body is an empty object, serialized with Gson and encrypted with AesCrypto
        // before it is handed to the service call.
        this@FaceEditViewModel.request("7") {
            val body = EmptyBody()
            Logger.info("请求参数：", getGson().toJson(body))
            TaldaBexFaceSDK.mQDService.getQINIUParams(AesCrypto.encrypt(getGson().toJson(body).toByteArray()))
        }
    }

    /** 将图像写入文件 */
    private fun writeBitmapToFile(file: File, bitmap: Bitmap) {
        var out: FileOutputStream? = null
        try {
            out = FileOutputStream(file)
            // JPEG at quality 100. On any error the file is deleted, so no partly written
            // image is kept.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw IOException("compress failed")
            }
            out.flush()
        } catch (e: Exception) {
            e.printStackTrace()
            file.delete()
        } finally {
            // out is still null if the FileOutputStream constructor threw, which is why close uses
            // a null-safe call.
            out?.close()
        }
    }

    private fun scaleAndSetBitmap(bitmap: Bitmap) {
        val bmWidth: Int = bitmap.width
        val bmHeight: Int = bitmap.height

        // The same factor is used on both axes, so the aspect ratio is kept: 640x480 gives scale
        // 320/640 = 0.5 and a 320x240 result, while 200x300 is passed through unchanged.
        val bmpLast = if (bmWidth > MAX_IMAGE_SIZE
                || bmHeight > MAX_IMAGE_SIZE) {
            // 计算图像缩放比例
            val ratio = 1f / bmWidth.coerceAtLeast(bmHeight)

            val matrix = Matrix()
            val scale = MAX_IMAGE_SIZE * ratio
            matrix.setScale(scale, scale)

            // 按比例缩放
            Bitmap.createBitmap(
                    bitmap,
                    0, 0,
                    bmWidth, bmHeight,
                    matrix,
                    true)

        } else {
            bitmap
        }

        // 更新图像数据
        this.bitmap = bmpLast
    }

    private fun uploadFaceImage(faceUrl: String) {
        mFaceUploadParam.realName = this@FaceEditViewModel.realName
        // Int?.toString() turns a null personType into the text "null" rather than a null field.
        mFaceUploadParam.personType = this@FaceEditViewModel.personType.toString()
        mFaceUploadParam.faceUrl = faceUrl

        // 人脸上传
        this@FaceEditViewModel.request("6") {
            Logger.info("请求参数：", getGson().toJson(mFaceUploadParam))
            TaldaBexFaceSDK.mQDService.uploadFaceImage(AesCrypto.encrypt(getGson().toJson(mFaceUploadParam).toByteArray()))
        }
    }

    // 2-七牛上传
    private fun uploadImageByQiNiu() {
        // Runs in GlobalScope, so it is not cancelled with the view model; if cropFile is null
        // nothing is uploaded, and missing key, token or domain values are sent as empty strings.
        GlobalScope.launch(Dispatchers.Main) {
            cropFile?.apply {
                QiniuUploader.upload(
                        this,
                        this@FaceEditViewModel.mQINIUModel.key ?: "",
                        this@FaceEditViewModel.mQINIUModel.token ?: "",
                        this@FaceEditViewModel.mQINIUModel.domain ?: "",
                        { data ->
                            if (mFaceEditParam.faceId.isNullOrEmpty()) {
                                this@FaceEditViewModel.uploadFaceImage(data)

                            } else {
                                // 修改人脸数据
                                this@FaceEditViewModel.editUserFace(data)
                            }
                        },
                        { errorMessage ->
                            uploadError.value = errorMessage
                        })
            }
        }
    }

    /**
     * Only the three pure rotation tags map to an angle; normal, mirrored and undefined
     * orientations all give 0, so flips are not corrected.
     */
    private fun getExifRotation(path: String): Float {
        val exifInterface = ExifInterface(path)
        // 获取旋转信息
        val orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> 0f
        }
    }

    /**
     * A first decode reads only the bounds; if neither side exceeds maxLength the input file is
     * returned untouched, with no decode and no EXIF rotation.
     */
    private fun compressImageFile(imageFile: File, maxLength: Int): File {
        val options = BitmapFactory.Options()
        // 设置为true,解析Bitmap对象，该对象不占内存
        options.inJustDecodeBounds = true
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        BitmapFactory.decodeFile(imageFile.absolutePath, options)
        // 获取宽高
        val (height: Int, width: Int) = options.outHeight to options.outWidth
        Logger.debug("UserFaceEditFragment", "compressImage...imageFile:${imageFile.absolutePath}, width:$width, height:$height, maxLength:$maxLength")

        var lastImageFile = imageFile
        if (width > maxLength
                || height > maxLength) {

            try {
                options.inJustDecodeBounds = false

                var bmp = BitmapFactory.decodeFile(imageFile.absolutePath, options)

                // Example: 4000x3000 with maxLength 1000 gives ratio 1/4000, scale 0.25 and a
                // 1000x750 bitmap before rotation.
                val ratio = 1f / width.coerceAtLeast(height)
                val scale = maxLength * ratio
                Logger.debug("UserFaceEditFragment", "compressImage...ratio:$scale, lastWidth:${width * scale}, lastHeight:${height * scale}")

                val orientation = getExifRotation(imageFile.absolutePath)
                val matrix = Matrix()
                // 缩放值
                matrix.setScale(scale, scale)
                // postRotate is applied after the scale, so a 90 or 270 degree tag makes the
                // output 750x1000 in the example above.
                if (orientation != 0f) {
                    matrix.postRotate(orientation) // 图像旋转角度
                }
                // 按比例缩放
                bmp = Bitmap.createBitmap(
                        bmp,
                        0, 0,
                        width, height,
                        matrix,
                        true)

                // 写入大小优化后的图像
                val lastFile = File(imageFile.parent, imageFile.name)
                writeBitmapToFile(lastFile, bmp)
                // If decoding or scaling throws, this line is skipped and the original File object
                // is returned.
                lastImageFile = lastFile

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return lastImageFile
    }

    private fun compressImage() {
        GlobalScope.launch(Dispatchers.Main) {
            sourceFile?.apply {
                // 获取文件大小
                val options = BitmapFactory.Options()
                // 设置为true,解析Bitmap对象，该对象不占内存
                options.inJustDecodeBounds = true
                options.inPreferredConfig = Bitmap.Config.ARGB_8888
                Formatter.formatFileSize(this@FaceEditViewModel.getApplication<Application>(), length())
                BitmapFactory.decodeFile(absolutePath, options)
                // 获取宽高
                val (height: Int, width: Int) = options.outHeight to options.outWidth

                // 计算缩放比例
                var inSampleSize = 1
                if (width > MAX_IMAGE_SIZE) {
                    val halfWidth = width / 2
                    // 采样后宽度不小于 MAX_IMAGE_SIZE 时继续翻倍
                    while (halfWidth / inSampleSize >= MAX_IMAGE_SIZE) {
                        inSampleSize *= 2
                    }
                }

                options.inSampleSize = inSampleSize
                options.inJustDecodeBounds = false

                var bmp = BitmapFactory.decodeFile(absolutePath, options)
                // 压缩后图像的宽高
                val bmpWidth = options.outWidth
                val bmpHeight = options.outHeight

                val orientation = getExifRotation(absolutePath)
                if (orientation != 0f) {
                    val matrix = Matrix()
                    matrix.postRotate(orientation) // 图像旋转角度

                    // 按角度旋转
                    bmp = Bitmap.createBitmap(
                            bmp,
                            0, 0,
                            bmpWidth, bmpHeight,
                            matrix,
                            true)
                }

                // 更新图像数据
                bitmap = bmp
            }
        }
    }

    /** 更新人脸数据 */
    private fun editUserFace(newFaceUrl: String?) {
        mFaceEditParam.realName = realName
        // A null newFaceUrl, which happens when an existing face is edited without a new picture,
        // keeps the URL already shown.
        mFaceEditParam.faceUrl = newFaceUrl ?: faceUrl
        mFaceEditParam.personType = personType.toString()
        // 更新人脸请求
        this@FaceEditViewModel.request("17") {
            Logger.info("请求参数：", getGson().toJson(mFaceEditParam))
            TaldaBexFaceSDK.mQDService.editUserFace(AesCrypto.encrypt(getGson().toJson(mFaceEditParam).toByteArray()))
        }
    }

    /**
     * 绑定一些外部数据
     *
     */
    fun setPersonTypeValue(label: Int) {
        this.personType = label
    }

    /**
     * 释放 view
     *
     */
    fun releaseCropView() {
        this.cropView = null
    }

    /** 保存编辑到七牛 */
    fun submitFaceEdit() {
        // getQiNiuParam only sends the parameter request; the upload itself starts later, when
        // checked becomes true.
        mFaceEditParam.faceId.let {
            if (mFaceEditParam.faceId.isNullOrEmpty()) {
                getQiNiuParam()

            } else {
                // 修改人脸提交
                // 判断有没有传图，有就走七牛再提交，没有就直接提交
                sourceFile?.let {
                    // An existing face with a new picture still goes through the upload first, and
                    // editUserFace is reached from the upload success callback.
                    getQiNiuParam()

                } ?: kotlin.run {
                    // With no new picture, the edit is submitted right away using the current
                    // faceUrl.
                    this@FaceEditViewModel.editUserFace(null)
                }
            }
        }
    }

    /** 保存图像数据到文件 */
    fun readImageDataToFile(inputStream: InputStream,
                            callback: (File?) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            // Deletes earlier temp images before making new ones. If the external pictures
            // directory is unavailable, sourceFile keeps its previous value.
            createTempFiles()
            sourceFile?.let { file ->
                FileOutputStream(file).use { it.write(inputStream.readBytes()) }
            }
            // The whole stream is read into memory before writing; the callback receives
            // sourceFile, which may be null or an earlier file as described above.
            callback(sourceFile)
        }
    }

    /** 保存裁剪后的图像数据 */
    fun saveCropImage() {
        loading = false

        GlobalScope.launch(Dispatchers.Main) {
            cropView?.let {
                // The preview gets the scaled copy, while cropFile receives the full-size cropped
                // bitmap.
                val bitmap = it.output
                Logger.debug("UserFaceEditFragment", "saveCropImage width:${bitmap.width}, height:${bitmap.height}")
                scaleAndSetBitmap(bitmap)

                cropFile?.let { file ->
                    writeBitmapToFile(file, bitmap)
                }
            }
        }
    }

    /** 隐藏加载进度 */
    fun hideLoading() {
        loading = false
    }

    fun createTempFiles() {
        // Clears every plain file in the app's external pictures directory, leaving subdirectories
        // alone, so at most one src- and crop- pair from this method remains.
        getApplication<Application>().getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.apply {
            this.listFiles().forEach {
                if (it.isFile) {
                    it.delete()
                }
            }
            // createTempFile inserts a generated unique part between the prefix and the .jpg
            // suffix, so names never collide with earlier runs.
            sourceFile = File.createTempFile(
                    "src-",
                    ".jpg",
                    this)
            cropFile = File.createTempFile(
                    "crop-",
                    ".jpg",
                    this)
        }
    }
}
