/*
 * Shows a province/city/area wheel picker and reports the chosen names and ids. getJsonFromAssets
 * reads a JSON asset, and parseData turns that text into PPSType entries that showCategory can
 * take. showCategory flattens the tree into three parallel name lists, indexed by province, then
 * city, then area. On confirm, the picked indices are mapped back to ids through the original
 * PPSType list, and ids and names both go to OnAddressSelect.
 */
package cn.welnotor.android.lawyer.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.view.View;

import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.entity.PPSType;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressSelectUtil {
    OnAddressSelect onAddressSelect;
    BaseActivity activity;
    public  AddressSelectUtil( BaseActivity activity) {
        this.activity=activity;
    }
    public void setOnAddressSelect(OnAddressSelect onAddressSelect){
        this.onAddressSelect=onAddressSelect;
    }
    //省
    String id1;
    /**
     * Ids of the last confirmed choice. When type is 1, id2 and id3 keep their earlier values,
     * because that branch returns before setting them.
     */
    String id2;
    String id3;
    private List<PPSType> optionsItems=new ArrayList<PPSType>();

    private List<String> options1Items = new ArrayList<String>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<ArrayList<ArrayList<String>>>();
    /**
     * 1 shows only the province wheel and reports empty city and area values; any other value
     * shows all three levels.
     */
    int type=0;
    public void setType(int type){
        this.type=type;
    }
    /**
     * Rebuilds all three lists from scratch, so showCategory can be called again with new data.
     * Index j points to the same province in each list, and index c to the same city.
     */
    private void initJsonData(List<PPSType> list){
        optionsItems=list;
        options1Items.clear();
        options2Items.clear();
        options3Items.clear();
        for (int j = 0; j < list.size(); j++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            for (int c = 0; c < list.get(j).getChildren().size(); c++) {//遍历该省份的所有城市
                String CityName = list.get(j).getChildren().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (list.get(j).getChildren().get(c).getName()!=null&&list.get(j).getChildren().get(c).getChildren().size()!=0) {
                    City_AreaList.addAll(list.get(j).getChildren().get(c).getNames());
                } else {
                    // A city without area data gets a single empty string, so the area wheel still
                    // has an entry for it and index 0 resolves to an empty region.
                    City_AreaList.add("");
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options1Items.add(list.get(j).getName());
            options2Items.add(CityList);
            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
    }
    public void showCategory(final List<PPSType> list){
        initJsonData(list);
        OptionsPickerView pvOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String province = optionsItems.size()>0?(optionsItems.get(options1).getName()):"";
                // The province id comes from the same position in optionsItems, because
                // initJsonData kept the list order. Empty data gives empty strings instead of an
                // index error.
                id1 = optionsItems.size()>0?(optionsItems.get(options1).getId()):"";
                if(type==1){
                    if(onAddressSelect!=null){
                        onAddressSelect.onAddressSelect(id1,"","",province,"","");
                    }
                    return;
                }
                String city = options2Items.size()>0?(options2Items.get(options1).size()>0? options2Items.get(options1).get(option2) : ""):"";
                // options2Items holds only names, so the city id is read from the PPSType tree at
                // the same indices.
                id2 = options2Items.size()>0?(options2Items.get(options1).size()>0? optionsItems.get(options1).getChildren().get((option2)).getId() : ""):"";
                String region = options2Items.size()>0?(options3Items.get(options1).size()>0 && options3Items.get(options1).get(option2).size()>0?options3Items.get(options1).get(option2).get(options3):""):"";
                // For a city shown with the placeholder, region is that empty string and the
                // children check leaves id3 empty. For example, picking 0,1,0 where city 1 has no
                // areas reports region "" and id3 "".
                id3 = options2Items.size()>0?(options3Items.get(options1).size()>0 && options3Items.get(options1).get(option2).size()>0 && optionsItems.get(options1).getChildren().get(option2).getChildren().size()>0? optionsItems.get(options1).getChildren().get(option2).getChildren().get(options3).getId():""):"";
                if(onAddressSelect!=null){
                    onAddressSelect.onAddressSelect(id1,id2,id3,province,city,region);
                }
            }
        }).setDividerColor(0xFF888888).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();
        // The column count must match type. A single list shows only provinces, while three nested
        // lists let the city and area wheels follow the current selection.
        if(type==1){
            pvOptions.setPicker(options1Items);
        }else{
            pvOptions.setPicker(options1Items, options2Items,options3Items);//三级选择器
        }
        pvOptions.show();
    }

    public String getJsonFromAssets(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        //获得assets资源管理器
        AssetManager assetManager =context.getAssets();
        //使用IO流读取json文件内容
        try {
            // Lines are joined with no separator. If an IOException occurs, the text read so far
            // is returned, which may be empty.
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    public interface OnAddressSelect{
        public void onAddressSelect(String id1,String id2,String id3,String province,String city,String region);
    }
    public ArrayList<PPSType> parseData(String result) {
        ArrayList<PPSType> datas = new ArrayList<PPSType>();
        try {
            JSONObject object = new JSONObject(result);
            // Expects a top-level object whose "d" array holds the provinces; {"d":[{...},{...}]}
            // yields two entries. Any failure is caught and the entries parsed before it are
            // returned.
            JSONArray array=object.getJSONArray("d");
            Gson gson=new Gson();
            for(int i=0;i<array.length();i++){
                datas.add(gson.fromJson(array.optJSONObject(i).toString(),PPSType.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datas;
    }
}
