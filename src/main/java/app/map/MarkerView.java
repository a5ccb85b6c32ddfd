/*
 * Builds the view for a map pin once per instance by inflating the map_pin layout and holding its
 * price, count, logo and frame children. Callers can then fill these fields instead of searching
 * the tree again. Every lookup is checked at construction, so a layout missing one of these ids
 * fails when the object is created rather than later.
 */
package app.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.k3.gasoline.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class MarkerView {

    public final Context context;
    /**
     * Keyed by an Integer and empty at construction; nothing in this class fills it.
     */
    public final HashMap<Integer, Bitmap> logoCache = new HashMap<>();
    public final LinearLayout backgroundLayout;
    public final ImageView logoView;
    public final View view;
    public final TextView countView;
    public final TextView priceView;

    public MarkerView(Context context2) {
        this.context = context2;
        // Inflating with a null parent means the root's layout_ attributes are not applied, and
        // the view is not attached anywhere.
        View inflate = LayoutInflater.from(context2).inflate(R.layout.map_pin, (ViewGroup) null);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(context).inflate(R.layout.map_pin, null)");
        this.view = inflate;
        // Each lookup is checked against null and cast to its widget type, so a wrong id or type
        // throws here.
        View findViewById = inflate.findViewById(R.id.price);
        Intrinsics.checkNotNullExpressionValue(findViewById, "mMarkerView.findViewById(R.id.price)");
        this.priceView = (TextView) findViewById;
        View findViewById2 = this.view.findViewById(R.id.count);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "mMarkerView.findViewById(R.id.count)");
        this.countView = (TextView) findViewById2;
        View findViewById3 = this.view.findViewById(R.id.logo);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "mMarkerView.findViewById(R.id.logo)");
        this.logoView = (ImageView) findViewById3;
        View findViewById4 = this.view.findViewById(R.id.map_pin_frame);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "mMarkerView.findViewById(R.id.map_pin_frame)");
        this.backgroundLayout = (LinearLayout) findViewById4;
    }
}
