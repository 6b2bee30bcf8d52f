// Stand-in for SimpleDraweeView (library Fresco drawee), written from the app's callers; loads through Glide.
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

public class SimpleDraweeView extends AppCompatImageView {

    // the layout's own picture, shown again where no address is given (Fresco's placeholder)
    private android.graphics.drawable.Drawable placeholder;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        placeholder = getDrawable();
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        placeholder = getDrawable();
    }

    @Override
    public void setImageURI(Uri uri) {
        if (uri == null) {
            Glide.with(getContext()).clear(this);
            setImageDrawable(placeholder);
            return;
        }
        Glide.with(getContext()).load(uri).into(this);
    }

    public void setImageURI(String uriString) {
        setImageURI(uriString == null ? null : Uri.parse(uriString));
    }
}
