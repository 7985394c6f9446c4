/*
 * Answer of JddApi.pushCategory; it carries only the inherited common fields and no payload.
 */
package com.obraren.jdd.entity.response;

import com.obraren.jdd.http.JddCommonResponse;

public class PushCategoryResponse extends JddCommonResponse {

}
