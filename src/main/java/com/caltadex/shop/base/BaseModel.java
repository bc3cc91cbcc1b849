package com.caltadex.shop.base;

import java.io.Serializable;

/**
 * Model基类，实现Serializable以便对象序列化传递
 */
public class BaseModel implements Serializable{

}
