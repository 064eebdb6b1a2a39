// Stand-in for the ad network's image view (outside code, not part of this project): just what the
// adapters and layouts use. It reads what the ContentResolver can open (file:, content:,
// android.resource:) and fetches nothing from the network.
package org.trade.saturn.stark.nativead.api;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

public class NVNativeImageView extends ImageView {

    public NVNativeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows defaultRes, then the picture at url where it can be read. */
    public void setImage(String url, int defaultRes) {
        setImageResource(defaultRes);
        setImage(url);
    }

    /** Shows the picture at url where it can be read, else leaves the view as it is. */
    public void setImage(String url) {
        try (InputStream in = getContext().getContentResolver().openInputStream(Uri.parse(url))) {
            Drawable picture = Drawable.createFromStream(in, url);
            if (picture != null) {
                setImageDrawable(picture);
            }
        } catch (Exception unreadable) {
            // Not readable here: keep what is shown.
        }
    }
}
