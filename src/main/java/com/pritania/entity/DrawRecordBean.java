package com.pritania.entity;

/**
 * Draw record of a product (user_exchange/getFragmentRecord), handed whole to
 * DialogUtil.showDrawRecordDialog; no member is read in the code that exists.
 */
public class DrawRecordBean {
}
