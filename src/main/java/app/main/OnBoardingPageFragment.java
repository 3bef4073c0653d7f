/*
 * Shows one onboarding page with an image, a title and a subtitle. newInstance packs the three
 * values into the fragment's arguments and onCreateView reads them back, so the page survives
 * recreation by the fragment framework.
 */
package app.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ram.swap.ram.expander.createram.virtual.R;

public class OnBoardingPageFragment extends Fragment {

    public static OnBoardingPageFragment newInstance(int image, String title, String subtitle) {
        OnBoardingPageFragment f = new OnBoardingPageFragment();

        Bundle b = new Bundle();
        b.putInt("image", image);
        b.putString("title", title);
        b.putString("subtitle", subtitle);

        f.setArguments(b);


        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.onboarding_pager_item, container, false);

        // Arguments are set only by newInstance; a fragment created any other way has null
        // arguments and fails here. image must be a drawable resource id, since it is passed to
        // setImageResource.
        int image = getArguments().getInt("image");
        String title = getArguments().getString("title");
        String subtitle = getArguments().getString("subtitle");

        ImageView imageView = v.findViewById(R.id.pageImg);
        TextView tvTitle = v.findViewById(R.id.pageTitle);
        TextView tvSubtitle = v.findViewById(R.id.pageSubtitle);

        imageView.setImageResource(image);
        tvTitle.setText(title);
        tvSubtitle.setText(subtitle);

        return v;
    }
}
