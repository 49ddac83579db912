/*
 * Builds Graph answers locally from FacebookSdk's static fields instead of sending an HTTP request
 * to the Graph API; any path other than me/friends or me/apprequests answers an empty data array.
 */
package com.facebook;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Stand-in for the Facebook SDK's Graph API request, for the signed-in FacebookSdk.account:
 * "me/friends" answers FacebookSdk.friends, "me/apprequests" the FacebookSdk.requests sent to the
 * account (the sender named when a friend); it fails when no account is set.
 */
public class GraphRequest {
    private final String graphPath;
    private final Callback callback;

    public GraphRequest(String graphPath, Callback callback) {
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public void executeAsync() {
        final String account = FacebookSdk.account;
        FacebookSdk.answer(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    callback.onCompleted(new GraphResponse(null, new FacebookException("not signed in")));
                } else {
                    callback.onCompleted(new GraphResponse(answer(account), null));
                }
            }
        });
    }

    private JSONObject answer(String account) {
        try {
            JSONArray data = new JSONArray();
            if ("me/friends".equals(graphPath) && FacebookSdk.friends != null) {
                for (Map.Entry<String, String> friend : FacebookSdk.friends.entrySet()) {
                    data.put(new JSONObject().put("id", friend.getKey()).put("name", friend.getValue()));
                }
            } else if ("me/apprequests".equals(graphPath)) {
                for (FacebookSdk.Request request : FacebookSdk.requests) {
                    if (account.equals(request.to)) {
                        String name = FacebookSdk.friends == null ? null : FacebookSdk.friends.get(request.from);
                        data.put(new JSONObject().put("id", request.id).put("message", request.message)
                                .put("from", new JSONObject().put("id", request.from).put("name", name)));
                    }
                }
            }
            return new JSONObject().put("data", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }
}
