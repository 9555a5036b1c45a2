/*
 * Main screen, showing one row of cases, deaths and recoveries per country. onCreate wires the
 * popup menu, starts a GET request, builds the list, then sets fonts, the Persian date and time,
 * and pull-to-refresh. The response callback parses the JSON "entries" array into Model objects
 * and appends them to the list shared with AdapterMain. It then notifies the adapter. A
 * pull-to-refresh clears that list and fetches again, so rows are never duplicated across
 * refreshes.
 */
package dranorio.ir.coronavirus;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.baoyz.widget.PullRefreshLayout;
import com.pushpole.sdk.PushPole;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

public class MainActivity extends AppCompatActivity {
    ImageView imageView;
    TextView dead, cases, recover, city, date, time, title;
    RecyclerView main_rec;
    AdapterMain adapterMain;
    List<Model> lists;
    PullRefreshLayout layout;
    RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        PushPole.initialize(this, true);
        imageView = findViewById(R.id.menu_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(MainActivity.this, v);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Only menu_m is handled, and it opens Source; any other item returns
                        // false so the click is not consumed.
                        switch (item.getItemId()) {
                            case R.id.menu_m:
                                Intent intent = new Intent(MainActivity.this, Source.class);
                                startActivity(intent);
                                return true;
                        }
                        return false;
                    }
                });
                popupMenu.inflate(R.menu.menu_corona);
                popupMenu.show();
            }
        });
        // getInformation runs before setUpView, but Volley delivers the response on the main
        // thread after onCreate returns, so lists and adapterMain exist by then.
        getInformation();
        setUpView();
        initial();
    }

    private void initial() {
        Typeface city_name = Typeface.createFromAsset(getAssets(), "fonts/IRAN Sans Medium.ttf");
        Typeface iran_sans = Typeface.createFromAsset(getAssets(), "fonts/IRANSans-web.ttf");
        title = findViewById(R.id.title);
        title.setTypeface(city_name);
        dead = findViewById(R.id.dead_EditText);
        dead.setTypeface(city_name);
        cases = findViewById(R.id.cases_EditText);
        cases.setTypeface(city_name);
        recover = findViewById(R.id.recovered_EditText);
        recover.setTypeface(city_name);
        city = findViewById(R.id.cityname_EditText);
        city.setTypeface(city_name);
        date = findViewById(R.id.date);
        PersianDate persianDate = new PersianDate();
        // Date and time are formatted once here and are not updated while the activity stays open.
        PersianDateFormat persianDateFormat = new PersianDateFormat("j F Y ");
        date.setText(persianDateFormat.format(persianDate));
        date.setTypeface(iran_sans);
        time = findViewById(R.id.time);
        PersianDateFormat timeFormat = new PersianDateFormat("H:i");
        time.setText(timeFormat.format(persianDate));
        time.setTypeface(iran_sans);
        layout = findViewById(R.id.swipeRefreshLayout);
        layout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // After a 3000 ms delay, the spinner is stopped, the old rows are dropped, and a
                // new request is sent.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layout.setRefreshing(false);
                        // Clearing first is needed because onResponse only appends; without it
                        // each refresh would add a second copy of every row.
                        lists.clear();
                        adapterMain.notifyDataSetChanged();

                        getInformation();
                    }
                }, 3000);
            }
        });
    }

    /**
     * Sends one GET request for all entries; every success appends to lists, and every failure
     * only shows an error toast.
     */
    private void getInformation() {
        String url = "https://covid-data.example/app/coronavirus/information.php";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("tt", "onResponse: " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The response must be a JSON object with an "entries" array; otherwise
                    // getJSONArray throws and the error toast is shown with no rows added.
                    JSONArray jsonArray = jsonObject.getJSONArray("entries");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Model model = parseJson(jsonArray.getJSONObject(i));
                        // parseJson returns null for an entry missing a field, so that entry is
                        // skipped and the others are still shown.
                        if (model != null) {
                            lists.add(model);
                        }
                    }
                    adapterMain.notifyDataSetChanged();
                    TastyToast.makeText(getApplicationContext(), "بروزرسانی انجام شد", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                } catch (JSONException e) {
                    e.printStackTrace();
                    TastyToast.makeText(getApplicationContext(), "خطا", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                TastyToast.makeText(getApplicationContext(), "خطا", TastyToast.LENGTH_LONG, TastyToast.ERROR);
            }
        });
        // The queue is created on the first call and reused by every refresh.
        if (queue == null) {
            queue = Volley.newRequestQueue(this);
        }
        queue.add(stringRequest);
    }

    /**
     * Reads four string fields into a new Model; if any one is missing, getString throws and null
     * is returned. For example, an entry without "recovered" yields null rather than a partly
     * filled Model.
     */
    public Model parseJson(JSONObject object) {
        final Model model = new Model();
        try {
            model.setCases(object.getString("cases"));
            // The "country" value fills the field the row shows as its name.
            model.setCityname(object.getString("country"));
            model.setDead(object.getString("deaths"));
            model.setRecoverd(object.getString("recovered"));
            return model;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers when the activity is destroyed.
        queue.stop();
    }

    private void setUpView() {
        main_rec = findViewById(R.id.main_rec);
        // This same list object is handed to the adapter, so getInformation and the refresh
        // handler change the rows by changing it.
        lists = new ArrayList<>();
        adapterMain = new AdapterMain(this, lists);
        main_rec.setLayoutManager(new LinearLayoutManager(MainActivity.this, RecyclerView.VERTICAL, false));
        main_rec.setAdapter(adapterMain);
    }
}
