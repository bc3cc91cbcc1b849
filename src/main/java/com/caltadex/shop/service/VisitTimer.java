package com.caltadex.shop.service;

import com.caltadex.shop.util.DateUtils;

class VisitTimer
  implements Runnable
{
  final LoggerService service;

  VisitTimer(LoggerService service)
  {
    this.service = service;
  }

  public void run()
  {
    int hour = Integer.parseInt(DateUtils.formatTimestamp(System.currentTimeMillis() / 1000L + "", "HH"));
    // report only between 9 and 21 o'clock, then check again in an hour
    if ((hour > 8) && (hour < 22))
      this.service.reportVisit();
    this.service.handler.postDelayed(this, 3600000L);
  }
}
