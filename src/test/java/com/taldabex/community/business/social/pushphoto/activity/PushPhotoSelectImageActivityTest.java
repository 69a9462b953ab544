/*
 * Runs the photo-posting chooser from album to tag screen under Robolectric. A click on the header
 * image starts the album for a result, and the test answers with a PNG it wrote. It then checks
 * the crop request and writes the crop's output itself, reports success, and follows the filter
 * screen's intent into a real FilterImageActivity. There it picks a filter and the server's heart
 * sticker, saves, and finds the tag screen's intent among everything started. open() grants read
 * permission before starting the chooser, and picture() makes every file the activities read back
 * exist with bytes.
 */
package com.taldabex.community.business.social.pushphoto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;

import com.taldabex.community.AppRig;
import com.selvevio.uicomp.widget.listview.horizontal.HorizontalListView;
import com.taldabex.community.R;
import com.taldabex.community.business.social.home.bean.SocialChartListBean;
import com.taldabex.community.business.social.pushphoto.utils.sticker.StickerMyImageViewDrawableOverlay;
import com.taldabex.community.global.func.crop.CropBuilder;
import com.taldabex.community.global.utils.PageCtrl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Choosing a photo to post, opened as the neighbours' pages open it
 * (PageCtrl.start2SelectImageActivity): a picture picked from the album goes to the crop, and the
 * cropped picture, compressed, goes on to the filter screen, where a chosen filter's picture, with
 * a sticker of the server's put on it, is saved and goes on to the tag screen; backing out of the album closes the chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class PushPhotoSelectImageActivityTest {

    /**
     * Each test gets its own directory, deleted afterwards; the picked picture lives there.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void anAlbumPictureIsCroppedFilteredAndGoesToTheTags() throws Exception {
        // The heart sticker's image URL on the test server, kept so position() can find the
        // sticker's row by comparing it with each item's chartlet URL.
        String heart = AppRig.server().picture("sticker/heart.png");
        PushPhotoSelectImageActivity chooser = open();
        chooser.findViewById(R.id.select_header_img).performClick();
        ShadowActivity.IntentForResult album = shadowOf(chooser).getNextStartedActivityForResult();
        // getIntExtra defaults to 0 here, so an album started without a max_nums extra fails this
        // check instead of passing by accident.
        assertEquals(1, album.intent.getIntExtra("max_nums", 0));

        File picked = picture(folder.newFile("picked.png"));
        ArrayList<String> pics = new ArrayList<>();
        pics.add(picked.getPath());
        // receiveResult answers the chooser's own album request; the reply carries the picked
        // file's path in the selected_pics list, with a single entry.
        shadowOf(chooser).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selected_pics", pics));
        ShadowActivity.IntentForResult crop = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(CropBuilder.REQUEST_CROP, crop.requestCode);
        assertEquals(Uri.fromFile(picked), crop.intent.getData());
        // The crop reads the picked file's URI and would write its result to this output URI.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        // No crop screen runs here, so the test itself leaves a picture at the output path before
        // reporting success; without it the compression step would find no file.
        picture(new File(output.getPath()));
        shadowOf(chooser).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // The filter screen is started plainly, not for a result, so it is read with
        // getNextStartedActivity.
        Intent filter = shadowOf(chooser).getNextStartedActivity();
        assertEquals(FilterImageActivity.class.getName(), filter.getComponent().getClassName());
        assertEquals(output, filter.getData());
        // compressImagePath holds a URI string; it is parsed back to a path, and a non-zero length
        // shows the compressed copy was written.
        assertTrue(new File(Uri.parse(filter.getStringExtra("compressImagePath")).getPath()).length() > 0);
        assertTrue(chooser.isFinishing());

        // The filter screen is built from the very intent the chooser started, so it sees the same
        // data and extras.
        FilterImageActivity filters = Robolectric.buildActivity(FilterImageActivity.class, filter).setup().get();
        GridView gallery = filters.findViewById(R.id.gallery);
        // The gallery fills asynchronously, and the test waits until the second item exists and is
        // shown. It then clicks position 1 with id 1, choosing the second filter.
        AppRig.await(() -> gallery.getChildCount() > 1 && gallery.getChildAt(1).isShown());
        gallery.performItemClick(gallery.getChildAt(1), 1, 1);
        // the stickers tab offers the server's stickers too: one chosen is put on the picture
        filters.findViewById(R.id.sticker_btn).performClick();
        HorizontalListView stickers = filters.findViewById(R.id.stickerLv);
        // The sticker list arrives from the server after the tab opens, so the test waits until
        // position() stops returning -1.
        AppRig.await(() -> position(stickers, heart) >= 0);
        ((ViewGroup) stickers.getChildAt(0)).getChildAt(position(stickers, heart)).performClick();
        StickerMyImageViewDrawableOverlay overlay = filters.findViewById(R.id.drawable_overlay);
        // One sticker on the overlay shows that the click placed the chosen sticker on the
        // picture.
        AppRig.await(() -> overlay.getStickers().size() == 1);
        assertEquals("完成", filters.getRightBtn().getText().toString());
        filters.getRightBtn().performClick();
        // A one-slot array lets the lambda below store the intent it finds, since a captured local
        // must be effectively final.
        Intent[] tags = new Intent[1];
        AppRig.await(() -> {
            // This drains every activity the filter screen started, skipping any that is not the
            // tag screen. The loop stops on the first tag intent or when the queue is empty, and
            // the surrounding wait retries until a tag intent has come.
            for (Intent next; tags[0] == null && (next = shadowOf(filters).getNextStartedActivity()) != null; ) {
                tags[0] = PushPhotoAddTagActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return tags[0] != null;
        });
        // The tag screen's data URI points at the saved, filtered picture, which must hold bytes.
        assertTrue(new File(tags[0].getData().getPath()).length() > 0);
    }

    @Test
    public void backingOutOfTheAlbumClosesTheChooser() {
        PushPhotoSelectImageActivity chooser = open();
        chooser.findViewById(R.id.select_header_img).performClick();
        ShadowActivity.IntentForResult album = shadowOf(chooser).getNextStartedActivityForResult();
        // A cancelled album result with null data is enough for the chooser to finish.
        shadowOf(chooser).receiveResult(album.intent, Activity.RESULT_CANCELED, null);
        assertTrue(chooser.isFinishing());
    }

    /** The position of the last sticker of that picture in the list; -1 when none. */
    private static int position(HorizontalListView stickers, String picture) {
        // The loop walks from the last item down, so the last match wins. If items 2 and 5 both
        // carry the URL, it returns 5; with no match the loop ends and gives -1.
        for (int i = stickers.getAdapter().getCount() - 1; i >= 0; i--) {
            if (picture.equals(((SocialChartListBean) stickers.getAdapter().getItem(i)).getChartletImageUrl())) {
                return i;
            }
        }
        return -1;
    }

    private static PushPhotoSelectImageActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted on the application's shadow before the activity exists, so the
        // chooser starts with it already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The page helper's start method is passed as the launcher, so the chooser starts with the
        // same intent the app's pages give it.
        return AppRig.open(PushPhotoSelectImageActivity.class, PageCtrl::start2SelectImageActivity);
    }

    /** A small picture written to the file (what the album or the crop leaves there). */
    private static File picture(File file) throws Exception {
        // The crop's output folder may not exist yet. mkdirs' result is ignored, so an existing
        // folder is fine.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (OutputStream out = new FileOutputStream(file)) {
            // The 40×30 bitmap is filled with one colour and written as PNG, which is lossless, so
            // the quality argument of 100 has no effect. Try-with-resources closes the stream even
            // if compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
