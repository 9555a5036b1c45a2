/*
 * Shows a list of Model records as rows in a RecyclerView. onCreateViewHolder inflates one corona
 * row, and its Holder finds the four text views and sets their fonts once. onBindViewHolder then
 * copies the record at each position into those views. The adapter reads the same List object its
 * creator passes in, so changes to that list appear only after the owner calls a notify method.
 */
package dranorio.ir.coronavirus;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class AdapterMain extends RecyclerView.Adapter<AdapterMain.Holder> {
    private Context context;
    private List<Model> lists;

    public AdapterMain(Context context, List<Model> lists) {
        this.context = context;
        this.lists = lists;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params resolve against it.
        View view = LayoutInflater.from(context).inflate(R.layout.corona, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // position always lies in 0..getItemCount()-1, so this get stays within the shared list as
        // long as the owner notifies after every change.
        holder.bind(lists.get(position));
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Non-static so that initial can reach the adapter's context to load the asset fonts.
     */
    public class Holder extends RecyclerView.ViewHolder {
        private TextView cityname, cases, dead, recovered;

        public Holder(View itemView) {
            super(itemView);
            initial();
        }

        private void initial() {
            // The city name uses a different font from the three count fields.
            Typeface city_name = Typeface.createFromAsset(context.getAssets(), "fonts/IRAN Sans Medium.ttf");
            Typeface iransans = Typeface.createFromAsset(context.getAssets(), "fonts/IRANSans-web.ttf");
            cityname = itemView.findViewById(R.id.cityname_EditText);
            cityname.setTypeface(city_name);
            cases = itemView.findViewById(R.id.cases_EditText);
            cases.setTypeface(iransans);
            dead = itemView.findViewById(R.id.dead_EditText);
            dead.setTypeface(iransans);
            recovered = itemView.findViewById(R.id.recovered_EditText);
            recovered.setTypeface(iransans);

        }

        /**
         * The model fields are Strings, so setText shows them as text and never treats them as
         * resource ids.
         */
        private void bind(Model model) {
            cityname.setText(model.getCityname());
            dead.setText(model.getDead());
            cases.setText(model.getCases());
            recovered.setText(model.getRecoverd());
        }
    }
}
