/*
 * Holds one cost record as a BaseModel subclass with seventeen String fields, each with a plain
 * getter and setter and no parsing, checks or defaults. Amounts, points, times, ids and qr_url all
 * stay text, so any arithmetic or formatting falls to callers. Every field starts null until its
 * setter runs.
 */
package com.caltadex.shop.model;

import com.caltadex.shop.base.BaseModel;

public class VipCostList  extends BaseModel
{
  /**
   * A null value means the field was never set; an empty string is stored as given and kept
   * distinct from null.
   */
  private String create_time;
  private String use_point;
  /**
   * sum_price, real_price and discount_money are separate inputs; nothing in this class derives
   * one from the others.
   */
  private String sum_price;
  private String real_price;
  private String order_code;
  /**
   * point, use_point, useable_point and get_point are also independent, with no check that one
   * stays within another.
   */
  private String point;
  private String discount;
  private String moling;
  private String plate;
  private String order_id;
  private String phone;
  private String discount_money;
  private String plate_code;
  private String qr_url;
  private String cash_money;
  private String useable_point;
  private String get_point;

  /**
   * Getters return the stored reference unchanged, null included.
   */
  public String getCash_money()
  {
    return cash_money;
  }

  public String getCreate_time()
  {
    return this.create_time;
  }

  public String getDiscount()
  {
    return this.discount;
  }

  public String getDiscount_money()
  {
    return this.discount_money;
  }

  public String getGet_point()
  {
    return this.get_point;
  }

  public String getMoling()
  {
    return this.moling;
  }

  public String getOrder_code()
  {
    return this.order_code;
  }

  public String getOrder_id() {
    return this.order_id;
  }

  public String getPhone() {
    return this.phone;
  }

  public String getPlate() {
    return this.plate;
  }

  public String getPlate_code() {
    return this.plate_code;
  }

  public String getPoint() {
    return this.point;
  }

  public String getQr_url() {
    return this.qr_url;
  }

  public String getReal_price() {
    return this.real_price;
  }

  public String getSum_price() {
    return this.sum_price;
  }

  public String getUse_point() {
    return this.use_point;
  }

  public String getUseable_point() {
    return this.useable_point;
  }

  /**
   * Setters overwrite without comparing or trimming and accept any string, including null.
   */
  public void setCash_money(String cash_money) {
    this.cash_money = cash_money;
  }

  public void setCreate_time(String create_time) {
    this.create_time = create_time;
  }

  public void setDiscount(String discount) {
    this.discount = discount;
  }

  public void setDiscount_money(String discount_money) {
    this.discount_money = discount_money;
  }

  public void setGet_point(String get_point) {
    this.get_point = get_point;
  }

  public void setMoling(String moling) {
    this.moling = moling;
  }

  public void setOrder_code(String order_code) {
    this.order_code = order_code;
  }

  public void setOrder_id(String order_id) {
    this.order_id = order_id;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setPlate(String plate) {
    this.plate = plate;
  }

  public void setPlate_code(String plate_code) {
    this.plate_code = plate_code;
  }

  public void setPoint(String point) {
    this.point = point;
  }

  public void setQr_url(String qr_url) {
    this.qr_url = qr_url;
  }

  public void setReal_price(String real_price) {
    this.real_price = real_price;
  }

  public void setSum_price(String sum_price) {
    this.sum_price = sum_price;
  }

  public void setUse_point(String use_point) {
    this.use_point = use_point;
  }

  public void setUseable_point(String useable_point) {
    this.useable_point = useable_point;
  }
}
