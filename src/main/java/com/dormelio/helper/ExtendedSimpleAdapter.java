package com.dormelio.helper;

import android.content.Context;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

/**
 * A SimpleAdapter whose image values are URLs, loaded with Picasso. An empty value shows no image,
 * and a number is bound as a resource id, as SimpleAdapter does.
 */
public class ExtendedSimpleAdapter extends SimpleAdapter {
    Context m_context;

    public ExtendedSimpleAdapter(Context context, List<? extends Map<String, ?>> data,
                                 int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
        m_context = context;
    }

    @Override
    public void setViewImage(ImageView v, String value) {
        if (value == null || "".equals(value))
            v.setImageDrawable(null);
        else if (value.matches("\\d+"))
            super.setViewImage(v, value);
        else
            Picasso.with(m_context).load(value).into(v);
    }
}
