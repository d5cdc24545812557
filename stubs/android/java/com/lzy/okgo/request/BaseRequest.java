// Stand-in for OkGo's com.lzy.okgo.request.BaseRequest (library not served): a type only, the parameter of
// Okhttp.CallBac.onBefore.
package com.lzy.okgo.request;

public class BaseRequest {
}
