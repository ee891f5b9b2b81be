/*
 * Checks QrManager and TextAdSenseManager against the stub. The first test asks for a phone-order
 * QR. The long page URL, carrying the tv id, the source and the interaction flag, must go out as
 * the query of the qrcode request, and the short URL must come back to the callback. It then draws
 * a QR for a given URL into an ImageView at the requested size. The second test fetches the home
 * text ad and expects the success callback to receive a model.
 */
package com.tortavio.tv.config;

import static com.tortavio.tv.testing.StubServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.tortavio.stub.ApiStubServer;
import com.tortavio.tv.config.model.TextadsenseModel;
import com.tortavio.tv.testing.StubServer;
import com.tortavio.tv.utils.QrcodeCallBack;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class QrAndTextAdTest {

    @Rule
    public StubServer stub = new StubServer();

    @Test
    public void phoneQrIsShortenedThroughHost2AndDrawn() throws Exception {
        // The AtomicReference lets the callback hand the URL to the await loop, whichever thread
        // the callback runs on.
        AtomicReference<String> shortUrl = new AtomicReference<>();
        QrManager.getInstance().getQrphoneUrl("home", true, new QrcodeCallBack() {
            @Override
            public void onCallBack(android.graphics.Bitmap bitmap) {
            }

            @Override
            public void onUrlCallBack(String url) {
                shortUrl.set(url);
            }
        });
        await(() -> shortUrl.get() != null);
        assertEquals(stub.server.url() + "/q/phone", shortUrl.get());
        ApiStubServer.Request request = stub.server.requests().stream()
                .filter(r -> r.path.equals("/app/common/qrcode")).findFirst().get();
        // The long URL arrives percent-encoded inside the query, so it is decoded before the
        // substring checks.
        String longUrl = URLDecoder.decode(request.query, "UTF-8");
        // The tail of the URL comes from the arguments: source is home, and true becomes
        // interaction=1.
        assertTrue(longUrl, longUrl.contains("/html/phoneOrder/index.html?tvid=") && longUrl.endsWith("&source=home&interaction=1"));

        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        QrManager.getInstance().setUrlQr("http://long.example/page", 200, 200, view, null);
        await(() -> view.getDrawable() instanceof BitmapDrawable);
        // The requested 200 by 200 size is read back as the bitmap's width.
        assertEquals(200, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void textAdIsFetchedForItsPosition() throws Exception {
        AtomicReference<TextadsenseModel> ad = new AtomicReference<>();
        TextAdSenseManager.getInsatance().getHomeAdSense(new TextAdSenseManager.TextAdSenseCallBack() {
            @Override
            public void onSuccess(TextadsenseModel rs) {
                ad.set(rs);
            }

            @Override
            public void onFail() {
            }
        });
        await(() -> ad.get() != null);
        assertNotNull(ad.get());
        // Getting a model is not enough: the request must also have reached the text-ad path.
        assertTrue(stub.got("/app/common/gettextadsense"));
    }
}
