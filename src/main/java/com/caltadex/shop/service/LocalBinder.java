/*
 * Binder returned to bound clients, carrying the logger service instance.
 */
package com.caltadex.shop.service;

import android.os.Binder;

public class LocalBinder extends Binder
{
  final LoggerService service;

  public LocalBinder(LoggerService service)
  {
    this.service = service;
  }
}
