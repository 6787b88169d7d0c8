/*
 * Shows a list of documents, each with a thumbnail loaded by Glide, its name and an extra label
 * that appears only when the document's option equals 1. The image address is built by joining a
 * configurable server base URL with the document's relative picture path. The context passed in is
 * used only for the Glide requests, while rows are inflated from their parent's context.
 */
package com.lansavo.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lansavo.driver.R;
import com.lansavo.driver.components.MyFontTextView;
import com.lansavo.driver.data.model.Document;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class DocumentAdapter extends RecyclerView.Adapter{

    private ArrayList<Document> documents;
    /**
     * Passed to Glide.with, which ties the image loads to the lifecycle of this context.
     */
    private Context context;

    public DocumentAdapter(Context context, ArrayList<Document> documents){
        this.documents = documents;
        this.context = context;
    }

    public DocumentViewHolder createDocumentHolder(ViewGroup parent, int viewType){

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_document,parent,false);
        return new DocumentViewHolder(view);
    }

    public  void bindDocument(DocumentViewHolder holder,int position){

        Document document = documents.get(position);

        // The base URL comes from a system property with a built-in default, and
        // getDocumentPicture is appended to it directly, so the stored path must be relative and
        // must not start with a slash. Glide shows the ellipse drawable until the image arrives
        // and resizes the request to 200 by 200 pixels.
        Glide.with(context)
                .load(System.getProperty("lansavo.server.url", "https://www.app-server.example/")+document.getDocumentPicture())
                .placeholder(R.drawable.ellipse)
                .override(200,200)
                .into(holder.imageView);

        holder.titleView.setText(document.getName());

        // Only the value 1 shows the label; any other value, such as 0, hides it. Both branches
        // are needed because a reused holder may still carry the previous row's visibility.
        if (document.getOption() == 1){
            holder.optionView.setVisibility(View.VISIBLE);
        } else {
            holder.optionView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    /**
     * Looks up every view of a row once at inflation; binding currently writes only to the image,
     * title and option views.
     */
    protected class DocumentViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        MyFontTextView titleView;
        LinearLayout uploadLayout;
        MyFontTextView idNumberView;
        MyFontTextView expireDateView;
        MyFontTextView optionView;

        public DocumentViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.ivDocumentImage);
            titleView = (MyFontTextView) itemView.findViewById(R.id.tvDocumentTittle);
            uploadLayout = (LinearLayout) itemView.findViewById(R.id.llDocumentUpload);
            idNumberView = (MyFontTextView) itemView.findViewById(R.id.tvIdNumber);
            expireDateView = (MyFontTextView) itemView.findViewById(R.id.tvExpireDate);
            optionView = (MyFontTextView) itemView.findViewById(R.id.tvOption);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDocument((DocumentViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDocumentHolder(parent,viewType);
    }
}
