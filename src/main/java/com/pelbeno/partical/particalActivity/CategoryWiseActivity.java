/*
 * Loads the effects of one category and lists them. It requests a JSON file named after the
 * category number through the shared Retrofit client. When the call succeeds, it passes the
 * decoded list to the inherited showEffects, which fills the list view and wires taps to the
 * player. A failed call is only logged.
 */
package com.pelbeno.partical.particalActivity;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.pelbeno.partical.particalModel.EffectClass;
import com.pelbeno.partical.particalService.ResponseData;
import com.pelbeno.partical.particalService.VideoStatusClient;
import com.pelbeno.partical.particalService.VideoStatusService;
import com.pelbeno.partical.particalUtils.BaseActivity;
import com.example.videostatusmaker.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the effects of the category that the "cat_id" extra names, fetched from "<cat_id>.json".
 */
public class CategoryWiseActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_wise);
        ListView list = findViewById(R.id.lv_effects);
        // The "cat_id" extra defaults to 1, so a bare intent asks for "1.json"; with cat_id 3 the
        // relative path "3.json" is resolved against base_url.
        VideoStatusClient.getClient().create(VideoStatusService.class).getEffectsList(getIntent().getIntExtra("cat_id", 1) + ".json").enqueue(new Callback<ResponseData<List<EffectClass>>>() {
            @Override
            public void onResponse(Call<ResponseData<List<EffectClass>>> call, Response<ResponseData<List<EffectClass>>> response) {
                // A non-success reply such as a 404 leaves the list empty and shows no message.
                if (response.isSuccessful()) {
                    showEffects(list, response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<ResponseData<List<EffectClass>>> call, Throwable t) {
                Log.d("TAG", "ResponseData = " + t.toString());
            }
        });
    }
}
