/*
 * Holds shared constants for post and topic layouts: image counts, text-or-image view types,
 * yes/no flags, indices, post categories, theme styles, load modes, scale sizes and layout
 * choices. Interface fields are implicitly public static final, and these compile-time constants
 * are inlined into the code that uses them, so changing one means recompiling those users. Values
 * repeat across groups (2 is IMAGE_COUNT_TWO, VIEW_TYPE_IMAGE and LAYOUT_IMAGE_TOP, among others),
 * so a number alone doesn't say which group it belongs to.
 */
package com.taldabex.community.business.newsocial.home.adapter.topicfactory;

/**
 * Description: 帖子内容配置类
 */
public interface IPostsAttribute {

    /**
     * 图片数量
     */
    int IMAGE_COUNT_ONE = 1;

    /**
     * 图片数量
     */
    int IMAGE_COUNT_TWO = 2;

    /**
     * 图片数量
     */
    int IMAGE_COUNT_THREE = 3;

    /**
     * 图片数量
     */
    int IMAGE_COUNT_FOUR = 4;

    /**
     * 图片数量
     */
    int IMAGE_COUNT_FIVE = 5;



    /**
     * 没有图片
     */
    int VIEW_TYPE_TEXT = 1;
    /**
     * 有图
     */
    int VIEW_TYPE_IMAGE = 2;

    @interface ImageType {

    }


    int FLAG_NO = 0;

    int FLAG_YES = 1;

    /**
     * These are zero-based, while the MINE_POSTS_TYPE values below start at 1, so the two
     * numberings differ by one at each step.
     */
    int INDEX_FIRST = 0;

    int INDEX_SECOND = 1;

    int INDEX_THIRD = 2;

    int MINE_POSTS_TYPE_FIRST = 1;

    int MINE_POSTS_TYPE_SECOND = 2;

    int MINE_POSTS_TYPE_THIRD = 3;

    @interface MinePostsType {

    }
    /**
     * ------------------- ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓ Theme style ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓ --------------------------
     */
    interface Theme {

        @interface ThemeType {

        }

        /**
         * 样式A
         */
        int THEME_A = 1;
        /**
         * 样式B
         */
        int THEME_B = 2;
        /**
         * 样式C
         */
        int THEME_C = 3;
    }

    /**
     * 存放刷新时间的key
     */
    String LAST_REFRESH_TIME_KEY = "last_refresh_time_key";

    /**
     * 加载模式:下拉刷新
     */
    int LOAD_MODE_REFRESH = 1;

    /**
     * 加载模式:加载更多
     */
    int LOAD_MODE_MORE = 2;


    /**
     * ------------------- ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓ Values ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓ --------------------------
     */

    /**
     * each page scale
     */
    int PAGE_SCALE = 180;

    /**
     * each single width scale
     */
    int SINGLE_WIDTH_SCALE = 110;

    /**
     * each single height scale
     */
    int SINGLE_HEIGHT_SCALE = 90;

    /**
     * max picture count
     */
    int MAX_PICTURE_COUNT = 7;


    /**
     * big picture
     **/
    int PICTURE_BIG = 1;

    /**
     * fans-picture
     */
    int PICTURE_FANS = 0;

    /**
     * 左图右资料
     */
    int LAYOUT_IMAGE_LEFT = 1;

    /**
     * 上图下资料
     */
    int LAYOUT_IMAGE_TOP = 2;


    /**
     * 竖排
     **/
    int ORIENTATION_VERTICAL = 1;

    /**
     * 横排
     **/

    int ORIENTATION_HORIZONTAL = 2;

}
