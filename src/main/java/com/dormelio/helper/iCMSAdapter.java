/*
 * Shows a list of iCMSObject items as rows. The list is handed to ArrayAdapter and also kept here,
 * and getView reads the item at a position, inflates the row layout given to the constructor,
 * copies Name, Desc1 and Desc2 into three text views and has Picasso load ImgUrl into the image
 * view.
 */
package com.dormelio.helper;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlevia.hack1.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class iCMSAdapter extends ArrayAdapter<iCMSObject> {

    Activity m_activity = null;
    ArrayList<iCMSObject> m_list = null;
    int layoutId;

    public iCMSAdapter(Activity activity, int resource,ArrayList<iCMSObject> list) {
        super(activity, resource, list);

        m_activity = activity;
        layoutId = resource;
        m_list = list;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        iCMSObject obj = m_list.get(position);

        LayoutInflater inflater =  m_activity.getLayoutInflater();
        // Each call inflates a new row and does not reuse convertView; with no parent given, the
        // layout parameters on the XML root are not applied.
        view = inflater.inflate(layoutId, null);

        if (m_list.size() > 0 && position >= 0)
        {
            TextView txtName = view.findViewById(R.id.item_name);
            txtName.setText(obj.Name);

            TextView txtDesc = view.findViewById(R.id.item_desc);
            txtDesc.setText(obj.Desc1);

            TextView txtGenre = view.findViewById(R.id.genre);
            txtGenre.setText(obj.Desc2);

            ImageView imgitem = view.findViewById(R.id.item_img);

            // Picasso fetches the image in the background and sets it on imgitem once it loads.
            Picasso.with(m_activity)
                    .load(obj.ImgUrl)
                    .into(imgitem);
        }

        return view;
    }
}
