/*
 * Shows a swipeable gallery of image URLs with edit, download, done and optional add buttons, and
 * reports each press to an OnImageDialogActionListener. The URL list arrives through the arguments
 * bundle and is fed to an ImageSliderAdapter inside a ViewPager. A page-scroll callback keeps
 * currentPosition, which the edit and download callbacks receive as the image index. setAddAction
 * must run before the view is created for the add button to appear. refreshAdapterImageView needs
 * onCreateView to have set viewPager first.
 */
package renrano.driverapplication.shuttle.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;

import renrano.driverapplication.R;
import renrano.driverapplication.common.interfaces.OnImageDialogActionListener;
import renrano.driverapplication.corporate.adapter.features_adapter.ImageSliderAdapter;

public class ImageDialogView extends DialogFragment implements View.OnClickListener {

    public ViewPager viewPager;
    public ImageSliderAdapter adapter;
    private static final String IMAGE_URL = "image_urls";
    public ArrayList<String> list;
    private OnImageDialogActionListener actionListener;
    /**
     * Read only in onCreateView, so changing it after the view exists does not affect the add
     * button.
     */
    private boolean AddAction = false;

    /**
     * Index of the page the pager last reported while scrolling; starts at 0 so the first image is
     * targeted before any swipe.
     */
    private int currentPosition = 0;


    public static ImageDialogView newInstance(ArrayList<String> url_list) {
        ImageDialogView f = new ImageDialogView();

        Bundle args = new Bundle();
        args.putStringArrayList(IMAGE_URL, url_list);
        f.setArguments(args);

        return f;
    }

    public ImageDialogView() { }

    public void setAddAction(boolean addAction) {
        AddAction = addAction;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View dialogDriverSelectDesign = inflater.inflate(R.layout.dialog_image_view, container, false);
        Bundle bundle = this.getArguments();

        viewPager = dialogDriverSelectDesign.findViewById(R.id.viewPagerImageSlider);

        Button btnEdit = dialogDriverSelectDesign.findViewById(R.id.image_item_edit);
        Button btnDownload = dialogDriverSelectDesign.findViewById(R.id.image_item_download);
        Button btnDone = dialogDriverSelectDesign.findViewById(R.id.image_item_done);

        // Only here is the add button made visible and clickable; otherwise it keeps its layout
        // visibility and has no listener.
        if (AddAction) {
            Button btnAdd = dialogDriverSelectDesign.findViewById(R.id.image_item_add);
            btnAdd.setVisibility(View.VISIBLE);
            btnAdd.setOnClickListener(this);
        }

        btnDone.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
        btnDownload.setOnClickListener(this);


        if (!bundle.isEmpty()) {
            list = bundle.getStringArrayList(IMAGE_URL);
            adapter = new ImageSliderAdapter(dialogDriverSelectDesign.getContext(), list);
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    // onPageScrolled reports the leftmost visible page: swiping forward from page
                    // 2 keeps 2 until page 3 settles, while swiping back from 3 gives 2 as soon as
                    // the move starts.
                    currentPosition = i;
                }

                @Override
                public void onPageSelected(int i) { }

                @Override
                public void onPageScrollStateChanged(int i) { }
            });
        }
        return dialogDriverSelectDesign;
    }


    public void showDialog(FragmentManager fm, OnImageDialogActionListener actionListener) {
        // The show transaction commits asynchronously, so the buttons do not exist yet and the
        // listener is set before any press can reach onClick.
        show(fm, "");
        this.actionListener = actionListener;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Back press and an outside touch can close this dialog.
        dialog.setCancelable(true);
        setStyle(STYLE_NO_TITLE, R.style.ImageViewDialog);
        if ( dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        return dialog;
    }

    /**
     * Setting the same adapter again makes the pager rebuild its pages from the shared list, then
     * it jumps to currentItem, e.g. 3 after a fourth image was added.
     */
    public void refreshAdapterImageView(int currentItem) {
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentItem);
    }

    @Override
    public void onClick(View view) {
        // With no listener, every button just closes the dialog.
        if (actionListener == null) {
            dismiss();
            return;
        }
        switch (view.getId()) {
            case R.id.image_item_edit:
                actionListener.OnEditImage(currentPosition);
                break;
            case R.id.image_item_download:
                actionListener.OnDownloadImage(currentPosition);
                break;
            case R.id.image_item_done:
                actionListener.Done();
                break;
            case R.id.image_item_add:
                // Passes the current image count, the index just past the last image: with three
                // URLs, 3.
                actionListener.AddImage(list.size());
                break;
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }
}
