/*
 * Shows a shop's order counts for today, the week and the month beside a collapsible calendar.
 * requestOrderCount posts the count query and hands the reply to OrderRecordCountCallback, while
 * OrderRecordDateListener receives calendar picks. Both get this fragment, whose package-private
 * views, selectedDate, referenceDate and dateQueried they can reach. Tapping a count row opens
 * QueryOrderActivityUi with a condition and a type of 1, 2 or 3.
 */
package com.caltadex.shop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltadex.shop.R;
import com.caltadex.shop.adapter.WeekAdapter;
import com.caltadex.shop.base.BaseFragment;
import com.caltadex.shop.calendarview.CollapseCalendarView;
import com.caltadex.shop.calendarview.manager.CalendarManager;
import com.caltadex.shop.model.OrderCount;
import com.caltadex.shop.ui.QueryOrderActivityUi;
import com.caltadex.shop.util.DateUtils;
import com.caltadex.shop.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OrderRecordFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * These are package-private, so same-package callbacks can fill in the counts and the date
	 * label.
	 */
	TextView dayOrderNumText, weekOrderNumText, monthOrderNumText, dateText;
	private TextView leftMonthText, rightMonthText;
	private CollapseCalendarView calendarView;
	private ImageView calendarArrow;
	CalendarManager calendarManager;

	private List<OrderCount> orderCounts = new ArrayList<>();
	/**
	 * Compared by week number with the selected day when the calendar collapses; while it is null,
	 * collapsing requests no new count.
	 */
	LocalDate referenceDate;

	/**
	 * This is the condition sent as check_cond for the today row; initCalendar sets it to the
	 * formatted current date.
	 */
	String selectedDate = "";
	/**
	 * Holds the state from before each arrow tap; false means the calendar is in its week view.
	 */
	private boolean calendarExpanded = false;
	/**
	 * Set when a count for a single date is requested; initCalendar resets it.
	 */
	boolean dateQueried = false;

	private void openQueryPage(String checkCond, String type) {
		DebugLog.logWarn("finance condtion = " + checkCond);
		Bundle bundle = new Bundle();
		bundle.putString("check_cond", checkCond);
		bundle.putString("type", type);
		openActivityWithBundle(QueryOrderActivityUi.class, bundle);
	}

	/**
	 * With allTotals, order_type 3 is sent and date is ignored; otherwise order_type 1 is sent
	 * with the date and dateQueried is set. shopApp supplies the shop id and the token.
	 */
	void requestOrderCount(final String date, boolean allTotals) {

		showLoading("正在查询订单信息...");
		RequestParams params = new RequestParams("https://api.shop.example/api/order/orderCount");

		params.addBodyParameter("shop_id", shopApp.getUuid());
		params.addBodyParameter("token", shopApp.getToken());
		if (allTotals) {
			params.addBodyParameter("order_type", "3");

		} else {
			dateQueried = true;
			params.addBodyParameter("order_type", "1");
			params.addBodyParameter("date", date);
		}
		x.http().post(params, new OrderRecordCountCallback(this));
	}

	public void initCalendar() {
		String currentMonth = DateUtils.getCurrentMonth() + "月";
		leftMonthText.setText(currentMonth);
		rightMonthText.setText("");

		selectedDate = DateUtils.formatNow(DateUtils.dateFormat);
		dateQueried = false; // a new calendar starts on today, with the day, week and month totals

		// The calendar starts in week view on today, with a range of 100 years on either side.
		calendarManager = new CalendarManager(LocalDate.now(), CalendarManager.State.WEEK, LocalDate.now()
				.minusYears(100), LocalDate.now().plusYears(100));

		calendarView.init(calendarManager);

		calendarView.setDateSelectListener(new OrderRecordDateListener(this));

		String dateInfo = calendarManager.getSelectedDay().toString() + calendarManager.getWeekDay(null);

		dateText.setText(dateInfo);

		calendarArrow.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View fragmentView = inflater.inflate(R.layout.fragment_order_recorder, container, false);

		LinearLayout todayLayout = (LinearLayout) fragmentView.findViewById(R.id.ll_today_order);
		LinearLayout weekLayout = (LinearLayout) fragmentView.findViewById(R.id.ll_week_order);
		LinearLayout monthLayout = (LinearLayout) fragmentView.findViewById(R.id.ll_month_order);
		todayLayout.setOnClickListener(this);
		weekLayout.setOnClickListener(this);
		monthLayout.setOnClickListener(this);

		dayOrderNumText = (TextView) fragmentView.findViewById(R.id.tv_day_order_num);
		weekOrderNumText = (TextView) fragmentView.findViewById(R.id.tv_week_order_num);
		monthOrderNumText = (TextView) fragmentView.findViewById(R.id.tv_month_order_num);

		TextView tvMonthIn = (TextView) fragmentView.findViewById(R.id.tv_month_in);
		GridView weekGridView = (GridView) fragmentView.findViewById(R.id.gv_week);

		weekGridView.setAdapter(new WeekAdapter(getActivity()));

		dateText = (TextView) fragmentView.findViewById(R.id.tv_date);
		leftMonthText = (TextView) fragmentView.findViewById(R.id.tv_left_month);
		rightMonthText = (TextView) fragmentView.findViewById(R.id.tv_right_month);
		calendarArrow = (ImageView) fragmentView.findViewById(R.id.iv_calendar_arrow);
		calendarView = (CollapseCalendarView) fragmentView.findViewById(R.id.calendar);
		// Called only after every view it touches is bound, since it writes the month labels and
		// the date label and sets the arrow listener.
		initCalendar();

		tvMonthIn.setText(DateUtils.getCurrentMonth() + "月份");

		// initCalendar has just cleared dateQueried, so each view creation requests all totals.
		if (!dateQueried) {
			requestOrderCount("", true);
		}

		return fragmentView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_calendar_arrow:
			// Toggle and refresh first; the branch below reads calendarExpanded before it is
			// flipped at the end.
			calendarManager.toggleState();
			calendarView.refresh();

			if (!calendarExpanded) {
				calendarArrow.setImageResource(R.drawable.arrow_top_down);
				leftMonthText.setVisibility(View.VISIBLE);
				rightMonthText.setVisibility(View.VISIBLE);
			} else {
				calendarArrow.setImageResource(R.drawable.arrow_top_up);
				leftMonthText.setVisibility(View.GONE);
				rightMonthText.setVisibility(View.GONE);

				// Collapsing onto a day in a different week from referenceDate reloads the counts
				// for that day. For example, a reference day in week 12 and a selection in week 14
				// send a request, while a selection in the same week sends none.
				if (referenceDate != null
						&& calendarManager.getSelectedDay().getWeekOfWeekyear() != referenceDate.getWeekOfWeekyear()) {

					selectedDate = calendarManager.getSelectedDay().toString();

					String dateInfo = selectedDate + calendarManager.getWeekDay(null);

					dateText.setText(dateInfo);

					requestOrderCount(selectedDate, false);
				}
			}

			calendarExpanded = !calendarExpanded;

			break;
		case R.id.ll_today_order:
			// Today sends selectedDate with type 1, week sends the literal "week" with type 2, and
			// month sends a year, a dash and a two-digit month with type 3.
			openQueryPage(selectedDate, "1");
			break;
		case R.id.ll_week_order:
			openQueryPage("week", "2");
			break;
		case R.id.ll_month_order:
			openQueryPage(DateUtils.getCurrentYear() + "-" + DateUtils.getMonthTwoDigits(), "3");
			break;
		default:
			break;
		}

	}

}
