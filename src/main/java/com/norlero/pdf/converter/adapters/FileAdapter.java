/*
 * Lists PDF files as RecyclerView rows with name, date and size, and narrows them by a search
 * string through Android's Filter. Rows are always read from the static filterPDFFileList. The
 * constructor points it at the full list, and publishResults replaces it with each filter result.
 * Because the field is static, the latest adapter built or filtered sets it for every instance.
 * Click positions index this filtered list, not the full one.
 */
package com.norlero.pdf.converter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norlero.pdf.converter.R;
import com.norlero.pdf.converter.interfaces.ItemClickListener;
import com.norlero.pdf.converter.models.PdfFileModel;

import java.util.ArrayList;
import java.util.List;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.ViewHolder> implements Filterable {

    Context context;
    List<PdfFileModel> pdfFileModelList;
    /**
     * Public and static, so other code can read the rows exactly as currently shown and filtered.
     */
    public  static List<PdfFileModel> filterPDFFileList;
    private ItemClickListener clickListener;

    public FileAdapter(Context context, List<PdfFileModel> pdfFileModelList, ItemClickListener clickListener) {
        this.context = context;
        this.pdfFileModelList = pdfFileModelList;
        filterPDFFileList = pdfFileModelList;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_file_list, parent, false),clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.txtName.setText(filterPDFFileList.get(position).getName());
        holder.txtDate.setText(filterPDFFileList.get(position).getFormateData());
        holder.txtSize.setText(filterPDFFileList.get(position).getFileSizeString());

    }

    @Override
    public int getItemCount() {
        return filterPDFFileList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String searchData = charSequence.toString();
                // Runs on a worker thread, so the list the rows are bound from is only replaced in
                // publishResults.
                List<PdfFileModel> filtered;
                // An empty query restores the full list itself, not a copy, so every file shows
                // again.
                if (searchData.isEmpty()){
                    filtered = pdfFileModelList;
                }else {
                    List<PdfFileModel> mFilteredList = new ArrayList<>();
                    for (PdfFileModel pdfListModel : pdfFileModelList){
                        // A name matches when it contains the query, ignoring case; for example
                        // "rep" matches "Report.pdf". The equality test matches only names that
                        // the contains test already accepts.
                        if (pdfListModel.getName().toLowerCase().equalsIgnoreCase(searchData) ||
                                pdfListModel.getName().toLowerCase().contains(searchData.toLowerCase())){
                            mFilteredList.add(pdfListModel);
                        }
                    }
                    filtered = mFilteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast holds because performFiltering always stores a List here.
                // notifyDataSetChanged rebinds every row, since no per-item changes are computed.
                filterPDFFileList = (List<PdfFileModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView txtName, txtDate, txtSize;
        ItemClickListener clickListener;

        public ViewHolder(@NonNull View itemView, ItemClickListener itemClickListener) {
            super(itemView);

            clickListener = itemClickListener;
            txtName = itemView.findViewById(R.id.title);
            txtDate = itemView.findViewById(R.id.date);
            txtSize = itemView.findViewById(R.id.size);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position indexes filterPDFFileList, so listeners must look the model up
                    // there.
                    clickListener.onClick(view,getAdapterPosition());
                }
            });
        }
    }

}
