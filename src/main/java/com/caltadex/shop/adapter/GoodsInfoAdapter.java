/*
 * ListView adapter that shows each GoodsInfo as a name line, a quantity with unit, and a price, in
 * lv_item_goods_list rows. The name is cut to its leading bracketed tag when one is found, then
 * gets the taste in parentheses and, for type "3", the introduction on a second line.
 */
package com.caltadex.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltadex.shop.R;
import com.caltadex.shop.model.GoodsInfo;
import com.caltadex.shop.view.ViewHolder;

import java.util.List;

// 商品列表适配器
public class GoodsInfoAdapter extends BaseAdapter {

    private Context context;
    private List<GoodsInfo> goods;
    private LayoutInflater inflater;

    public GoodsInfoAdapter(Context context, List<GoodsInfo> goods) {
        this.context = context;
        this.goods = goods;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return null and 0 for every row, so items are read from the list
        // passed in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_item_goods_list, parent, false);
        }

        TextView goodsName = ViewHolder.get(convertView, R.id.tv_goods_name);     // 商品名称
        TextView goodsWeight = ViewHolder.get(convertView, R.id.tv_goods_grams);  // 重量
        TextView goodsCount = ViewHolder.get(convertView, R.id.tv_goods_price);   // 数量*原价

        // 获取指定商品
        GoodsInfo goodsInfo = goods.get(position);

        // 商品详细名字
        String goodsType = goodsInfo.getType();
        String goodsTitle = goodsInfo.getName();
        String tasteName = goodsInfo.getTasteName();

        // With a bracket pair present, only the text up to the closing bracket is kept: "【Hot】Beef
        // noodles" has 】 at index 4, so substring(0, 5) gives "【Hot】". The full-width bracket is
        // tried first; when it is missing or at index 0 or 1, ] is tried the same way.
        if ((goodsTitle.contains("【") && goodsTitle.contains("】")) || (goodsTitle.contains("[") && goodsTitle.contains("]"))) {
            int bracketIndex = goodsTitle.indexOf("】");
            if (bracketIndex > 1) {
                goodsTitle = goodsTitle.substring(0, bracketIndex + 1);
            } else {
                bracketIndex = goodsTitle.indexOf("]");
                if (bracketIndex > 1) {
                    goodsTitle = goodsTitle.substring(0, bracketIndex + 1);
                }
            }
        }

        // With taste "Spicy" the example above becomes "【Hot】(Spicy)"; an empty taste adds
        // nothing.
        if (!TextUtils.isEmpty(tasteName)) {
            goodsTitle = goodsTitle + "(" + tasteName + ")";
        }

        // 类型为3时在名称后追加商品介绍
        if (TextUtils.equals(goodsType, "3")) {
            goodsTitle = goodsTitle + "\n" + goodsInfo.getIntroduce();
        }

        String goodsName_text = goodsTitle;
        // Quantity and unit are joined with no space, so "2" and "kg" give "2kg".
        String goodsWeight_text = goodsInfo.getNum() + goodsInfo.getUnit();
        // The price is the txt_money string followed by getCount_original_price() exactly as the
        // model holds it.
        String goodsCount_text = context.getString(R.string.txt_money) + goodsInfo.getCount_original_price();

        goodsName.setText(goodsName_text);
        goodsWeight.setText(goodsWeight_text);
        goodsCount.setText(goodsCount_text);

        return convertView;
    }
}
