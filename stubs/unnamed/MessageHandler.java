// Stand-in for an internal of the maker's ad/reward SDK: the base of a handler of its launch messages.
package unnamed;

import android.content.Context;

public abstract class MessageHandler {
    public abstract boolean handleMessage(Context context, String message);
}
