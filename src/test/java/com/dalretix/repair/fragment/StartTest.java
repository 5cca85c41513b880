/*
 * Starts the app as the launcher would, checks the home screen it lands on, and writes a picture
 * of that screen. NATIVE graphics mode makes drawing fill real pixels. The qualifiers fix a 360 by
 * 640 dp screen at xhdpi, which is 720 by 1440 px at density 2.
 */
package com.dalretix.repair.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dalretix.repair.AppTest;
import com.dalretix.repair.activity.set.TelActivity;
import com.dalretix.repair.base.AppApplication;
import com.dalretix.repair.base.BaseApplication;
import com.dalretix.repair.base.ScreenManager;
import com.dalretix.repair.util.BaseConstant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start; the README's start command runs this class and keeps its picture of the home
 * screen in target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest extends AppTest {

    @Test
    public void launcherShowsHomeWithNineTiles() throws Exception {
        login("C001", "13900000000", "40", "欧曼");
        Activity activity = startApp();
        assertTrue(app instanceof AppApplication);
        assertNotNull(BaseApplication.self().locationUtil);
        assertEquals("http://127.0.0.1:18765/", BaseConstant.getHostIp());

        NewHomeFragment home = (NewHomeFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        // Red lines, black lines and three ads all have to arrive before the tile count and the
        // station name are read.
        waitFor(() -> home.redLines.size() > 0 && home.blackLines.size() > 0 && home.advList.size() == 3);
        assertEquals(9, home.fiveZeroItemRecycler.getAdapter().getItemCount());
        assertEquals("北京服务站", home.nameTxt.getText().toString());

        // The picture is taken once the banner shows the first ad's image (amber, from the server).
        View decor = activity.getWindow().getDecorView();
        // The bitmap is sized to the decor view, so window coordinates from getLocationInWindow
        // index straight into it.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        int[] banner = new int[2];
        home.homePageview.getLocationInWindow(banner);
        // x and y are the banner's centre in window pixels.
        int x = banner[0] + home.homePageview.getWidth() / 2;
        int y = banner[1] + home.homePageview.getHeight() / 2;
        // The decor is redrawn on every poll, because the ad image can arrive after the page is
        // shown and an earlier drawing would keep the old pixels.
        waitFor(() -> {
            decor.draw(new Canvas(bitmap));
            return bitmap.getPixel(x, y) == 0xFFFF8F00;
        });
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(png.length() > 0);
    }

    @Test
    public void closeAllFinishesEveryScreen() throws Exception {
        Activity home = startApp();
        // TelActivity is built after home, so closeAll must reach both screens and not just the
        // latest one.
        Activity tel = Robolectric.buildActivity(TelActivity.class).setup().get();
        ScreenManager.getInstance().closeAll();
        assertTrue(home.isFinishing());
        assertTrue(tel.isFinishing());
    }
}
