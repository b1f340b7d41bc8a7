/*
 * Renders search results, held as string-keyed maps, as rows with a single title, and makes each
 * row open a detail screen when tapped. The selecttype given at construction decides which map
 * keys feed the title and which screen and extras a tap launches. dataChange swaps the backing
 * list and refreshes the view. Rows are recycled through a ViewHolder kept in the view tag.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welnotor.android.lawyer.Information.ActivityBigDataDetails;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.ActivityDataDetail;
import cn.welnotor.android.lawyer.act.ConsultDetail;
import cn.welnotor.android.lawyer.act.ContractDetailNewsActivity;

import java.util.List;
import java.util.Map;

public class LegalSearchAdapter extends BaseAdapter {
	/**
	 * Backing rows. A null list is allowed for counting, since getCount then returns 0, and
	 * dataChange replaces the list as a whole.
	 */
	private List<Map<String, Object>> data;

	private LayoutInflater lif;
	private Context context;
	private int type = 0;
	/**
	 * Chooses the row mode: 0, 2 and 3 have their own branches in getView, and any other value
	 * falls through to the last branch.
	 */
	private int selecttype = 0;

	public LegalSearchAdapter(List<Map<String, Object>> data, Context context,
			int type, int selecttype) {
		this.data = data;
		this.selecttype = selecttype;
		this.lif = LayoutInflater.from(context);
		this.context = context;
		this.type = type;
	}

	public List<Map<String, Object>> getData() {
		return data;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Only a new row is inflated and tagged. A recycled row reuses the holder stored in its
		// tag, so the title lookup runs once per view.
		if (convertView == null) {
			convertView = lif.inflate(R.layout.layout_legal_search_lv_item, null);
			holder = new ViewHolder();
			holder.tvTitle = (TextView) convertView.findViewById(R.id.legal_search_lv_item_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Listeners are set again on every bind because a recycled row still carries the listener
		// of the position it showed before. The captured final position ties each tap to the item
		// currently shown.
		if(selecttype==0){
			holder.tvTitle.setText(data.get(position).get("title") != null ? data.get(position).get("title").toString() : "");
			convertView.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 跳转到相应的问答详情
							ConsultDetail.invoke(context, true, data.get(position).get("id").toString(), 0);
						}
					});
		} else if(selecttype==3){
			holder.tvTitle.setText(data.get(position).get("name") != null ? data.get(position).get("name").toString() : "");
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							ContractDetailNewsActivity.class);
					// The id is sent as its string form, so any id type in the map works here, but
					// a missing id throws on toString when tapped.
					intent.putExtra("id", data.get(position).get("id")
							.toString());
					context.startActivity(intent);
				}
			});

		}else if (selecttype == 2){
			// The title falls back in this order: name, then headline rendered as HTML, then plain
			// title, then an empty string. For example, a row holding only the headline "<b>x</b>"
			// shows a bold x.
			holder.tvTitle.setText(data.get(position).get("name") != null ? data.get(position).get("name").toString() : (data.get(position).get("headline") != null ? Html.fromHtml(data.get(position).get("headline").toString()): data.get(position).get("title") != null  ? data.get(position).get("title").toString() : ""));

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent;
					intent = new Intent(context, ActivityDataDetail.class);
					intent.putExtra("title", (String) data.get(position).get("headline"));
					intent.putExtra("preview", (String) data.get(position).get("preview"));
					// The casts expect Strings and a Long id in the map. A value of another type
					// makes the tap throw ClassCastException, while a missing key just passes
					// null.
					intent.putExtra("dataId", (Long) data.get(position).get("id"));
					intent.putExtra("text", (String) data.get(position).get("name"));
					intent.putExtra("image", (String) data.get(position)
							.get("faceImgPath"));
					context.startActivity(intent);
				}
			});
		} else {
			// Default branch for any selecttype other than 0, 2 or 3. It uses the same title
			// fallback as mode 2.
			holder.tvTitle.setText(data.get(position).get("name") != null ? data.get(position).get("name").toString() : (data.get(position).get("headline") != null ? Html.fromHtml(data.get(position).get("headline").toString()): data.get(position).get("title") != null  ? data.get(position).get("title").toString() : ""));
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent;
					intent = new Intent(context,
							ActivityBigDataDetails.class);
					// A missing uri is sent as an empty showPath rather than null.
					intent.putExtra(
							"showPath",
							data.get(position).get("uri") == null ? ""
									: data.get(position).get("uri").toString());
					intent.putExtra("type", 2);
					intent.putExtra("image",
							(String) data.get(position).get("image"));
					intent.putExtra("title",
							(String) data.get(position).get("headline"));
					intent.putExtra("preview",
							(String) data.get(position).get("preview"));
					// The id is unboxed here, so a missing id throws NullPointerException on tap
					// instead of sending a default value.
					intent.putExtra("articleId",
							((Long) data.get(position).get("id")).longValue());
					context.startActivity(intent);

				}
			});
		}

		return convertView;
	}

	class ViewHolder {
		private TextView tvTitle;

	}

	/**
	 * 刷新数据
	 *
	 * @param list
	 */
	public void dataChange(List<Map<String, Object>> list) {
		// Replacing the reference and notifying makes the list view call getCount and getView
		// again against the new list.
		this.data = list;
		notifyDataSetChanged();
	}
}
