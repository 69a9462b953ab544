/*
 * Shows the image given in the intent data and places a tag marker over it for each entry in the
 * JSON string extra "tagInfoList"; tapping the image toggles the markers. getData reads the URI
 * and JSON, parseInfoData fills tagInfoList, and updateView sets the image and then calls
 * addTagView. addTagView picks a left or right tag view for each entry, sets its margins and adds
 * it to the image layout. tagViews keeps every added view for the show/hide toggle.
 */
package com.taldabex.community.business.social.pushphoto.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.social.home.view.tag.TagInfo;
import com.taldabex.community.business.social.home.view.tag.TagView;
import com.taldabex.community.business.social.home.view.tag.TagViewLeft;
import com.taldabex.community.business.social.home.view.tag.TagViewRight;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.global.func.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class PushPhotoShowTagActivity extends QDBaseActivity implements View.OnClickListener, TagView.TagViewListener {
    private String TAG = PushPhotoShowTagActivity.class.getSimpleName();
    /**
     * Image width before scaling by GlobleConstant.scale; tag coordinates are fractions of this
     * width.
     */
    private static int IMAGEDISPLAYWIDTH = 300;
    private ImageView mImageView;
    private RelativeLayout mImageRootLayout;
    private Uri mImageUri;
    private String mImagePath;
    /**
     * Holds every tag view added to the layout so showOrHideTagView can change its visibility.
     */
    private List<TagView> tagViews = new ArrayList<TagView>();
    private List<TagInfo> tagInfoList = new ArrayList<TagInfo>();

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_show_tag);
    }

    @Override
    protected void setListener() {
        mImageView.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mImageView = (ImageView) findViewById(R.id.st_image);
        mImageRootLayout = (RelativeLayout) findViewById(R.id.st_image_layout);
    }

    @Override
    protected void getData() {
        // The URI is also converted to a file path and stored in mImagePath.
        mImageUri = getIntent().getData();
        String tagInfoListStr = getIntent().getStringExtra("tagInfoList");
        mImagePath = AppUtil.getRealFilePath(this, mImageUri);
        //解析json
        parseInfoData(tagInfoListStr);
        updateView();
    }

    @Override
    protected void updateView() {
        if (mImageUri != null) {
            mImageView.setImageURI(mImageUri);
        }
        addTagView();
    }

    private void addTagView() {
        for (TagInfo tagInfo : tagInfoList) {
            TagView tagView = null;
            // Both X and Y are scaled by the width; for example, with tagLeft "0.5" and scale 2,
            // pointX is 0.5 × 300 × 2 = 300 px.
            double pointX = Double.parseDouble(tagInfo.getTagLeft())*IMAGEDISPLAYWIDTH * GlobleConstant.scale;
            double pointY = Double.parseDouble(tagInfo.getTagTop())*IMAGEDISPLAYWIDTH * GlobleConstant.scale;

            // 12 is the text size used to measure the tag name.
            tagInfo.setDirect(getDirection(tagInfo.getTagName(), 12, pointX));
            switch (tagInfo.direct) {
                case Left:
                    tagView = new TagViewLeft(this, null);
                    // Left tags are anchored 15 × scale up and to the left of the point; with
                    // scale 2 and pointX 300, leftMargin is 270.
                    tagInfo.leftMargin = (int) (pointX - 15.0f * GlobleConstant.scale);
                    tagInfo.topMargin = (int) (pointY - 15.0f * GlobleConstant.scale);
                    tagInfo.rightMargin = 0;
                    tagInfo.bottomMargin = 0;
                    break;
                case Right:
                    tagView = new TagViewRight(this, null);
                    tagInfo.leftMargin = 0;
                    tagInfo.topMargin = (int) (pointY - 15.0f * GlobleConstant.scale);
                    // Right tags are anchored from the right edge of the scaled width; with scale
                    // 2 and pointX 300, the margin is 600 − 300 − 30 = 270.
                    tagInfo.rightMargin = ((int) (IMAGEDISPLAYWIDTH * GlobleConstant.scale) - (int) (pointX) - (int) (15.0f * GlobleConstant.scale));
                    tagInfo.bottomMargin = 0;
                    break;
            }
            // getDirection returns only Left or Right, so one of the two cases has always created
            // tagView.
            tagView.setData(tagInfo);
            tagView.setTagViewListener(this);
           RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(tagInfo.leftMargin, tagInfo.topMargin, tagInfo.rightMargin, tagInfo.bottomMargin);
            mImageRootLayout.addView(tagView, params);
            tagViews.add(tagView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.st_image:
                showOrHideTagView();
                break;
            default:
                break;
        }
    }

    private void showOrHideTagView() {
        for (TagView tagView: tagViews) {
            // Each view is flipped based on its own isShow flag, so views can end up out of step
            // with each other.
            if (tagView.isShow) {
                tagView.setVisibility(View.GONE);
            } else {
                tagView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * On a parse error the stack trace is printed, and entries parsed before the failure stay in
     * tagInfoList.
     */
    private void parseInfoData(String infoStr) {
        try {
            JSONArray jsonArray = new JSONArray(infoStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject infoObject = jsonArray.getJSONObject(i);
                // getInstance on a new TagInfo builds the entry from the JSON object.
                TagInfo tagInfo = new TagInfo().getInstance(infoObject);
                tagInfoList.add(tagInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTagViewClicked(View view, TagInfo TagInfo) {
        Toast.makeText(this, TagInfo.getTagName(), Toast.LENGTH_SHORT).show();
    }

    private TagInfo.Direction getDirection(String str, int textSize, double mPointX) {
        // The result is Right when the text width plus 32 × scale, counted from pointX, goes past
        // displayWidth; for example, with scale 3, text width 150, pointX 900 and displayWidth
        // 1080, 150 + 96 + 900 = 1146 > 1080, so the result is Right.
        float showSize = AppUtil.GetTextWidth(str, textSize*GlobleConstant.scale);
        return (showSize + 32.0f * GlobleConstant.scale) + mPointX > GlobleConstant.displayWidth ? TagInfo.Direction.Right : TagInfo.Direction.Left;
    }



}
