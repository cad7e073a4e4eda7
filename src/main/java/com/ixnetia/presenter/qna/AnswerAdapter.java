/*
 * Shows a list of answer strings as cards in a RecyclerView and reports card taps to one
 * MyClickListener. Each card gets a letter from passing its position to Util.toAlphabetic. The
 * owner supplies the list at construction or through replaceData and must set the listener before
 * any tap. It then reads the current list back through getData to turn a tapped index into option
 * text.
 */
package com.ixnetia.presenter.qna;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kevin.summaryscanner.R;
import com.ixnetia.util.Util;

import java.util.List;

public class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.ViewHolder> {

    private MyClickListener mClickListener;
    /**
     * Held by reference, not copied; getData returns this same list, so a tapped position indexes
     * it directly.
     */
    private List<String> mAnswerData;
    private Context mContext;

    public AnswerAdapter(List<String> answerData) {
        mAnswerData = answerData;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The label is derived from the row position, so it lines up with the index the click
        // listener later reports.
        holder.mTextChoiceLetter.setText(Util.toAlphabetic(position));
        holder.mTextAnswer.setText(mAnswerData.get(position));

        holder.mLayoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time rather than using the bound position, so
                // the index stays current if rows shift after binding.
                mClickListener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of failing.
        return mAnswerData != null ? mAnswerData.size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_answer, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.mClickListener = myClickListener;
    }

    public void replaceData(List<String> answerData) {
        mAnswerData = answerData;
        // Rebinds every row, since no per-item change is tracked.
        notifyDataSetChanged();
    }

    public List<String> getData(){
        return mAnswerData;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final CardView mLayoutRoot;
        private final TextView mTextChoiceLetter;
        private final TextView mTextAnswer;

        public ViewHolder(View itemView) {
            super(itemView);

            mLayoutRoot = (CardView) itemView.findViewById(R.id.layout_root);
            mTextChoiceLetter = (TextView) itemView.findViewById(R.id.text_choice_letter);
            mTextAnswer = (TextView) itemView.findViewById(R.id.text_choice_content);
        }
    }

    /**
     * Receives the adapter position of the tapped card and the card view itself.
     */
    public interface MyClickListener {
        void onItemClick(int position, View v);
    }
}
