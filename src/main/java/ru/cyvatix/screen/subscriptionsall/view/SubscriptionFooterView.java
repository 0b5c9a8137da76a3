package ru.cyvatix.screen.subscriptionsall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ru.cyvatix.base.R;
import ru.cyvatix.screen.subscriptionsall.model.SubscriptionStatus;

/**
 * The footer of a subscription row: how its price check stands, in words and colour. Java, so
 * that rows can set it both as a property and through setStatus().
 */
public class SubscriptionFooterView extends TextView {

    private SubscriptionStatus status;

    public SubscriptionFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubscriptionStatus getStatus() {
        return status;
    }

    public void setStatus(SubscriptionStatus status) {
        this.status = status;
        switch (status) {
            case UPDATING:
                show(R.string.subscription_status_updating, R.color.subscription_status_updating);
                break;
            case UPDATE_FAILED:
                show(R.string.subscription_status_failed, R.color.subscription_status_failed);
                break;
            default:
                show(R.string.subscription_status_up_to_date, R.color.subscription_status_up_to_date);
        }
    }

    private void show(int text, int color) {
        setText(text);
        setTextColor(ContextCompat.getColor(getContext(), color));
    }
}
