/*
 * Shows the generated PDF files as rows and supports picking several of them at once. A tap on a
 * row or its info icon passes that row's PdfFileModel to PdfFileOperationListener. A long press
 * starts a support action mode, and while it is active a tap toggles the row in templist instead
 * of opening it. Selected rows are drawn light gray, and the delete and share menu items hand
 * templist to the listener. The flags multiSelect and actionMode and the list templist are shared
 * by the row listeners, the action mode callback and selectItem, and destroying the mode resets
 * them.
 */
package com.norlero.pdf.converter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import com.norlero.pdf.converter.R;
import com.norlero.pdf.converter.interfaces.PdfFileOperationListener;
import com.norlero.pdf.converter.models.PdfFileModel;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

public class GeneratedPDFAdapter extends RecyclerView.Adapter<GeneratedPDFAdapter.ViewHolder> {

    DateFormat sdf;
    Context context;
    List<PdfFileModel> pdfFileModelList;
    PdfFileOperationListener pdfFileOperationListener;

    /**
     * Set true in onCreateActionMode and false in onDestroyActionMode, so it decides whether a row
     * tap opens the file or toggles its selection.
     */
    boolean multiSelect = false;
    public ActionMode actionMode;
    /**
     * Holds the selected models. contains and remove rely on PdfFileModel equality, and the same
     * list object is passed to onMultiDelete and onShareClick, then cleared when the mode is
     * destroyed.
     */
    List<PdfFileModel> templist = new ArrayList<>();
    boolean isActionMode = false;

    public GeneratedPDFAdapter(Context context, List<PdfFileModel> pdfFileModelList, PdfFileOperationListener pdfFileOperationListener) {
        this.context = context;
        this.pdfFileModelList = pdfFileModelList;
        this.pdfFileOperationListener = pdfFileOperationListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_file_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        PdfFileModel pdfFileModel = pdfFileModelList.get(position);
        holder.title.setText(pdfFileModel.getName());

        // Every bind reads the colour from templist membership, so a recycled row always drops the
        // highlight of the row it showed before.
        if (templist.contains(pdfFileModelList.get(position))) {
            holder.rootlayout.setBackgroundColor(context.getResources().getColor(R.color.colorLightGray));
        } else {
            holder.rootlayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        holder.date.setText(pdfFileModel.getFormateData());
        holder.size.setText(pdfFileModel.getFileSizeString());
    }

    @Override
    public int getItemCount() {
        return pdfFileModelList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, date, size;
        ImageView check, info;
        LinearLayout rootlayout;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            date = itemView.findViewById(R.id.date);
            size = itemView.findViewById(R.id.size);
            check = itemView.findViewById(R.id.check);
            info = itemView.findViewById(R.id.info);
            rootlayout = itemView.findViewById(R.id.rootlayout);

            info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pdfFileOperationListener.onInfoClick(pdfFileModelList.get(getAdapterPosition()));
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!multiSelect) {
                        pdfFileOperationListener.onPdfViewClick(pdfFileModelList.get(getAdapterPosition()));
                    } else {
                        selectItem(pdfFileModelList.get(getAdapterPosition()));
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (!multiSelect) {
                        // The cast needs the adapter's Context to be an AppCompatActivity, or a
                        // long press throws ClassCastException.
                        AppCompatActivity activity = (AppCompatActivity) context;
                        // selectItem adds only while multiSelect is true, so the first item
                        // depends on onCreateActionMode having set that flag during
                        // startSupportActionMode.
                        activity.startSupportActionMode(actionModeCallBacks);
                        selectItem(pdfFileModelList.get(getAdapterPosition()));
                    }
                    // Returning true consumes the long press, so the row's click listener does not
                    // also run for the same gesture.
                    return true;
                }
            });
        }
    }

    /**
     * Drives the selection mode: creating it enables multiSelect and keeps the ActionMode, menu
     * clicks act on templist, and destroying it resets all selection state.
     */
    public ActionMode.Callback actionModeCallBacks = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode am, Menu menu) {
            try {

                multiSelect = true;
                isActionMode = true;
                actionMode = am;
                MenuInflater menuInflater = am.getMenuInflater();
                menuInflater.inflate(R.menu.action_menu, menu);

                // Of the inflated action_menu, these two items are hidden, and onActionItemClicked
                // handles only delete and share.
                menu.findItem(R.id.a_More).setVisible(false);
                menu.findItem(R.id.action_get_info).setVisible(false);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode am, Menu menu) {
            // Returning false reports that the menu was not changed, so what onCreateActionMode
            // set up stays as it is.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode am, MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.action_delete:

                    pdfFileOperationListener.onMultiDelete(templist);

                    break;

                case R.id.action_share:

                    pdfFileOperationListener.onShareClick(templist);

                    break;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode am) {

            // Clearing and then rebinding every row removes all gray highlights before multiSelect
            // is turned off.
            templist.clear();
            notifyDataSetChanged();
            multiSelect = false;
            isActionMode = false;

            am.finish();
        }
    };

    /**
     * Toggles one model and refreshes the mode title. For example, selecting A and then B shows "2
     * selected", and tapping B again shows "1 selected". Tapping A then leaves the list empty and
     * finishes the mode, which runs onDestroyActionMode.
     */
    private void selectItem(PdfFileModel pdfFileModel) {
        if (multiSelect) {

            if (templist.contains(pdfFileModel)) {
                templist.remove(pdfFileModel);
            } else {
                templist.add(pdfFileModel);
            }
        }

        if (actionMode != null) {
            actionMode.setTitle(templist.size() + " selected");
            // Leave selection mode once nothing is selected
            if (templist.size() == 0) {
                actionMode.finish();
            }
        }

        // A full rebind is needed because a toggle changes one row's background, and the row is
        // not looked up by position here.
        notifyDataSetChanged();

    }
}
