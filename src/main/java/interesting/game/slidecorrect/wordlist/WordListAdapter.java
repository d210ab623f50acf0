/*
 * Shows up to fifteen suggestions in a RecyclerView, one word_item row each, and passes the
 * position of a tapped row to the listener given at construction. setWords copies the incoming
 * list, keeps its first fifteen entries and rebinds every row.
 */
package interesting.game.slidecorrect.wordlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.spell.Suggestion;

import com.correct.spelling.learn.english.R;

import java.util.ArrayList;
import java.util.List;

public class WordListAdapter extends RecyclerView.Adapter<WordListAdapter.WordViewHolder> {
    private List<Suggestion> words = new ArrayList<>();

    public interface OnItemClickListener { void onItemClick(int position); }

    private OnItemClickListener listener;

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<Suggestion> getWords() {
        return words;
    }

    public WordListAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull WordViewHolder holder, final int position) {
        holder.bind(words.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time; setWords rebinds every row through
                // notifyDataSetChanged.
                listener.onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public WordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.word_item, parent, false);
        return new WordViewHolder(view);
    }

    public class WordViewHolder extends RecyclerView.ViewHolder {
        private TextView wordView;

        public WordViewHolder(@NonNull View itemView) {
            super(itemView);
            wordView = itemView.findViewById(R.id.tvWord);
        }

        public void bind(Suggestion s) {
            wordView.setText(s.getWord());
        }
    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    public void setWords(List<Suggestion> words) {
        // The copy means getWords() itself can be passed in, since this.words is cleared next and
        // the copy keeps its entries.
        words = new ArrayList<>(words);
        this.words.clear();
        // show at most 15 words
        if (words.size() > 15) {
            this.words.addAll(words.subList(0, 15));
        }
        else {
            this.words.addAll(words);
        }

        notifyDataSetChanged();
    }
}
