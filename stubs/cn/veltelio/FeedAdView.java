// Stand-in for the VelteLio marketing SDK's FeedAdView: a real view showing a feed ad's title, advertiser and pictures (cn.veltelio.FeedAdView), which the tree references but does not hold and no registry serves.
package cn.veltelio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds in code a view showing an ad's title, advertiser and pictures; the three-picture
 * arrangement gets three picture slots and every other arrangement gets one, each 96dp tall, and
 * the two horizontal arrangements place a 96dp-square picture row before or after the texts, as
 * the arrangement names.
 */
public class FeedAdView extends LinearLayout {
    protected static final int HORIZONTAL_IMAGE_FIRST = 0;
    protected static final int HORIZONTAL_TEXT_FIRST = 1;
    protected static final int VERTICAL_ONE = 2;
    protected static final int VERTICAL_THREE = 3;

    private final TextView titleText;
    private final TextView companyText;
    private final ImageView[] images;

    protected FeedAdView(Context context, int arrangement) {
        super(context);
        titleText = new TextView(context);
        titleText.setTextColor(Color.BLACK);
        companyText = new TextView(context);
        companyText.setTextColor(Color.GRAY);
        int size = Math.round(96 * context.getResources().getDisplayMetrics().density);
        images = new ImageView[arrangement == VERTICAL_THREE ? 3 : 1];
        LinearLayout imageRow = new LinearLayout(context);
        for (int i = 0; i < images.length; i++) {
            images[i] = new ImageView(context);
            images[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageRow.addView(images[i], new LayoutParams(0, size, 1f));
        }
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.addView(titleText);
        texts.addView(companyText);
        if (arrangement == HORIZONTAL_IMAGE_FIRST || arrangement == HORIZONTAL_TEXT_FIRST) {
            setOrientation(HORIZONTAL);
            LayoutParams imageParams = new LayoutParams(size, size);
            LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            if (arrangement == HORIZONTAL_IMAGE_FIRST) {
                addView(imageRow, imageParams);
                addView(texts, textParams);
            } else {
                addView(texts, textParams);
                addView(imageRow, imageParams);
            }
        } else {
            setOrientation(VERTICAL);
            addView(titleText);
            addView(imageRow, new LayoutParams(LayoutParams.MATCH_PARENT, size));
            addView(companyText);
        }
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public void setCompanyText(String company) {
        companyText.setText(company);
    }

    /** Shows the bitmap in picture slot index; slots this view lacks are ignored. */
    public void setImage(int index, Bitmap bitmap) {
        if (index >= 0 && index < images.length) {
            images[index].setImageBitmap(bitmap);
        }
    }
}
