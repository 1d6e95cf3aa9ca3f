package com.quararen.yum.kd358e.module.me;

import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BaseActivity;
import com.quararen.yum.kd358e.model.entities.City;
import com.quararen.yum.kd358e.module.me.weather.weather.api.ApiManager;
import com.quararen.yum.kd358e.network.Network;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 选择城市：热门城市或搜索，选中的城市成为天气的地区
 */
public class AddressActivity extends BaseActivity {

    Toolbar mToolbar;
    MaterialSearchView mSearchView;
    FrameLayout mToolbarContainer;
    LinearLayout mContextAddress;
    GridView mHotCityGrid;

    @Override
    protected int getContentView() {
        return R.layout.activity_address;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.start_choose_city);

        final List<ApiManager.Area> areas = ApiManager.loadAreas(this);
        List<String> names = new ArrayList<>();
        for (ApiManager.Area area : areas) {
            names.add(area.name);
        }
        mHotCityGrid.setAdapter(new ArrayAdapter<>(this, R.layout.item_hot_city, names));
        mHotCityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectArea(areas.get(position));
            }
        });

        mSearchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchCity(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    private void searchCity(String query) {
        Network.getCityApi().getCity(ApiManager.KEY, query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<City>() {
                    @Override
                    public void accept(City city) throws Exception {
                        City.HeWeather5Bean result = city.getHeWeather5().get(0);
                        if ("ok".equals(result.getStatus())) {
                            selectArea(new ApiManager.Area(result.getBasic().getId(), result.getBasic().getCity()));
                        } else {
                            BaseApplication.showToast(getString(R.string.start_city_not_found));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BaseApplication.showToast(getString(R.string.tip_network_error));
                    }
                });
    }

    private void selectArea(ApiManager.Area area) {
        ApiManager.saveSelectedArea(this, area);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_address, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            mSearchView.showSearch();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (mSearchView.isSearchOpen()) {
            mSearchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }
}
