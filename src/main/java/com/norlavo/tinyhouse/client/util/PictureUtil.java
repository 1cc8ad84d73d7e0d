/*
 * Builds size-specific picture paths by appending "-" and a size string from PictureSizeConstants
 * to a base path. Fixed-size variants append one constant; the others read the current screen
 * width in pixels and choose between a 720P and a 1080P constant, falling back to 1080P for any
 * width other than exactly 720.
 */
package com.norlavo.tinyhouse.client.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.norlavo.tinyhouse.platform.constant.resource.PictureSizeConstants;

public class PictureUtil {

    /**
     * mContext is not read; the result is path, a hyphen, then the list thumbnail size, on any
     * screen.
     */
    public static  String getESTATE_LIST_THUMBNAIL(String path,Context mContext){
        //路径+"-"+尺寸
        return path + "-" + PictureSizeConstants.ESTATE_LIST_THUMBNAIL.size;
    }

    /**
     * Only a width of exactly 720 picks the 720P size; 1080, a 1440-pixel screen or the -1
     * returned for a null context all get the 1080P size.
     */
    public static String getESTATE_OVERVIEW_THUMBNAIL(String path,Context mContext){
        //路径+"-"+尺寸
        int screenWidth = getScreenWidth(mContext);
        String pictureSize;
        if(screenWidth == 720){
            pictureSize = path + "-" + PictureSizeConstants.ESTATE_OVERVIEW_THUMBNAIL_720P.size;
        }else if(screenWidth == 1080){
            pictureSize = path + "-" + PictureSizeConstants.ESTATE_OVERVIEW_THUMBNAIL_1080P.size;
        }else{
            pictureSize = path + "-" + PictureSizeConstants.ESTATE_OVERVIEW_THUMBNAIL_1080P.size;
        }
        return pictureSize;
    }

    /**
     * Same width rule as the overview thumbnail: 720 selects the 720P constant, every other width
     * the 1080P one.
     */
    public static String getESTATE_DISTRIBUTION_THUMBNAIL(String path,Context mContext){
        int screenWidth = getScreenWidth(mContext);
        String pictureSize;
        if(screenWidth == 720){
            pictureSize = path + "-" + PictureSizeConstants.ESTATE_DISTRIBUTION_THUMBNAIL_720P.size;
        }else if(screenWidth == 1080){
            pictureSize = path + "-" + PictureSizeConstants.ESTATE_DISTRIBUTION_THUMBNAIL_1080P.size;
        }else{
            pictureSize = path + "-" + PictureSizeConstants.ESTATE_DISTRIBUTION_THUMBNAIL_1080P.size;
        }
        return pictureSize;
    }

    /**
     * Width 720 gives the 720P layout size; any other width, including -1, gives 1080P.
     */
    public static String getBUILDING_LAYOUT_THUMBNAIL(String path,Context mContext){
        int screenWidth = getScreenWidth(mContext);
        String pictureSize;
        if(screenWidth == 720){
            pictureSize = path + "-" + PictureSizeConstants.BUILDING_LAYOUT_THUMBNAIL_720P.size;
        }else if(screenWidth == 1080){
            pictureSize = path + "-" + PictureSizeConstants.BUILDING_LAYOUT_THUMBNAIL_1080P.size;
        }else{
            pictureSize = path + "-" + PictureSizeConstants.BUILDING_LAYOUT_THUMBNAIL_1080P.size;
        }
        return pictureSize;
    }

    /**
     * Screen-independent: path plus "-" plus the progress list size.
     */
    public static String getPROJECT_PROGRESS_LIST_THUMBNAIL(String path){
        return path + "-" + PictureSizeConstants.PROJECT_PROGRESS_LIST_THUMBNAIL.size;
    }

    public static String getHOUSE_LAYOUT_LIST_THUMBNAIL(String path){
        return path + "-" + PictureSizeConstants.HOUSE_LAYOUT_LIST_THUMBNAIL.size;
    }

    /**
     * Width 720 gives the 720P overview size; every other width falls back to 1080P.
     */
    public static String getHOUSE_LAYOUT_OVERVIEW_THUMBNAIL(String path,Context mContext){
        int screenWidth = getScreenWidth(mContext);
        String pictureSize;
        if(screenWidth == 720){
            pictureSize = path + "-" + PictureSizeConstants.HOUSE_LAYOUT_OVERVIEW_THUMBNAIL_720P.size;
        }else if(screenWidth == 1080){
            pictureSize = path + "-" + PictureSizeConstants.HOUSE_LAYOUT_OVERVIEW_THUMBNAIL_1080P.size;
        }else{
            pictureSize = path + "-" + PictureSizeConstants.HOUSE_LAYOUT_OVERVIEW_THUMBNAIL_1080P.size;
        }
        return pictureSize;
    }

    /**
     * Same rule: exactly 720 selects the 720P evaluate size, anything else the 1080P one.
     */
    public static String getHOUSE_LAYOUT_EVALUATE_THUMBNAIL(String path,Context mContext){
        int screenWidth = getScreenWidth(mContext);
        String pictureSize;
        if(screenWidth == 720){
            pictureSize = path + "-" + PictureSizeConstants.HOUSE_LAYOUT_EVALUATE_THUMBNAIL_720P.size;
        }else if(screenWidth == 1080){
            pictureSize = path + "-" + PictureSizeConstants.HOUSE_LAYOUT_EVALUATE_THUMBNAIL_1080P.size;
        }else{
            pictureSize = path + "-" + PictureSizeConstants.HOUSE_LAYOUT_EVALUATE_THUMBNAIL_1080P.size;
        }
        return pictureSize;
    }

    /**
     * This and the following three getters need no Context, as their sizes do not depend on the
     * screen.
     */
    public static String getUSER_COMMENT_LIST_THUMBNAIL(String path){
        return path + "-" + PictureSizeConstants.USER_COMMENT_LIST_THUMBNAIL.size;
    }

    public static String getESTATE_FAVORITE_THUMBNAIL(String path){
        return path + "-" + PictureSizeConstants.ESTATE_FAVORITE_THUMBNAIL.size;
    }

    public static String getHOUSE_LAYOUT_FAVORITE_THUMBNAIL(String path){
        return path + "-" + PictureSizeConstants.HOUSE_LAYOUT_FAVORITE_THUMBNAIL.size;
    }

    public static String getARTICLE_DISCOVERY_THUMBNAIL(String path){
        return path + "-" + PictureSizeConstants.ARTICLE_DISCOVERY_THUMBNAIL.size;
    }


    /**
     *
     *获取屏幕的宽度
     *
     */
    private static int getScreenWidth(Context mContext ){
        int screenW; //获取屏幕的宽
        int v;
        // Returns -1 for a null context, which the callers then treat as a non-720 screen.
        if(mContext  ==  null){
            return -1;
        }else{
            DisplayMetrics dm = new DisplayMetrics();
            // widthPixels follows the current orientation, so a 720 by 1280 screen held in
            // landscape reports 1280 and gets the 1080P sizes; the new DisplayMetrics is replaced
            // by the resources' instance.
            dm = mContext .getResources().getDisplayMetrics();
            float density = dm.density;
            int densityDPI = dm.densityDpi;
            screenW = dm.widthPixels;
            v = dm.heightPixels;
            return screenW;
        }
    }
}
