/*
 * Supplies a shared preprocessor that unwraps JSONP responses into plain JSON before parsing.
 */
package com.jalrevex.jalrevex.data.internal.contents;

import com.jalrevex.jalrevex.data.internal.nethelper.ResponsePreprocessor;

public class JsonP {

    public static final ResponsePreprocessor JSON_P_PREPROCESSOR = new JsonPPreprocessor();

    public static class JsonPPreprocessor implements ResponsePreprocessor {

        private JsonPPreprocessor() {
        }

        // Strips the JSONP callback wrapper, keeping what lies between the outer parentheses.
        @Override
        public String process(String responseString) {
            // For cb({"a":1}); the slice is {"a":1}; without a ')', the end index is -1 and
            // substring throws.
            return responseString.substring(responseString.indexOf('(') + 1, responseString.lastIndexOf(')'));
        }
    }
}
