package com.calsalia.app.maia.base.biz.service;

import android.graphics.Bitmap;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 描述: 人脸识别，比对服务
 *
 */
public interface FaceService extends IProvider {
    /**
     * 比对常量-宽松模式
     */
    int FACE_COMPARE_MODE_RELAXED = 0;
    /**
     * 比对常量-严格模式
     */
    int FACE_COMPARE_MODE_STRICT = 1;
    /**
     * 比对常量-自定义模式（有自定义的阈值）
     */
    int FACE_COMPARE_MODE_CUSTOM = -1;

    /**
     * 比较两张图的相似度
     *
     * @param source       被比较图片
     * @param dist         比较图片
     * @param callback     回调
     * @param threshold    自定义的阈值
     * @return 是否成功
     */
    boolean compareFace(Bitmap source, Bitmap dist, int mode, float threshold, Callback callback);


    /**
     * 比较两张图的相似度
     *
     * @param source       被比较图片
     * @param dist         比较图片
     * @param mode         比对模式（系统自定义的模式）
     * @param callback     回调
     * @return 是否成功
     */
    boolean compareFace(Bitmap source, Bitmap dist, int mode, Callback callback);

    /**
     * 比较两张图的相似度
     *
     * @param source   被比较图片
     * @param dist     比较图片
     * @param callback 回调
     * @return 是否成功
     */
    boolean compareFace(Bitmap source, Bitmap dist, Callback callback);

    /**
     * 检测图片中是否包含人脸
     *
     * @param bitmap bitmap对象
     * @return 是否成功检测
     */
    boolean detectFace(Bitmap bitmap);

    /**
     * 检测图片中是否包含人脸
     *
     * @param pixels pixels
     * @param width  width
     * @param height height
     * @return 是否成功检测
     */
    boolean detectFace(byte[] pixels, int width, int height);

    /**
     * 人脸比对结果回调
     */
    interface Callback {
        /**
         * 返回识别结果
         *
         * @param resultCode   返回码
         * @param confidence   相似度
         * @param errorMessage 错误信息
         */
        void onResult(int resultCode, float confidence, String errorMessage);
    }
}
