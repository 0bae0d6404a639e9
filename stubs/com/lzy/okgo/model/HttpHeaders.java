// Stand-in for OkGo 3.x HttpHeaders (com.lzy.okgo.model.HttpHeaders): header name -> value.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders extends LinkedHashMap<String, String> {
}
