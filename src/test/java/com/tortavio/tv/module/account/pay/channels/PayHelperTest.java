/*
 * Checks how PayHelper handles pay ways it cannot use. Each case builds a pay-way model from type
 * strings, runs pay with an error collector, and compares the first reported message. The member
 * must remain non-paying afterwards.
 */
package com.tortavio.tv.module.account.pay.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.account.model.PayWayInfo;
import com.tortavio.tv.module.account.model.PayWayModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The channel is chosen by the last pay way; a channel that cannot be had ends in an error. */
@RunWith(RobolectricTestRunner.class)
public class PayHelperTest {

    private String payWith(String... types) {
        PayWayModel model = new PayWayModel();
        model.result = new ArrayList<>();
        for (String type : types) {
            PayWayInfo info = new PayWayInfo();
            info.type = type;
            model.result.add(info);
        }
        List<String> errors = new ArrayList<>();
        new PayHelper().pay(RuntimeEnvironment.getApplication(), errors::add, model);
        // Only the first reported error is returned, and null means no error was reported.
        return errors.isEmpty() ? null : errors.get(0);
    }

    @Test
    public void unknownOrUnloadableChannelsReportAnErrorAndGrantNothing() {
        // Neither type string matches a known channel, so the generic no-channel message is
        // expected.
        assertEquals("没有支持的支付渠道", payWith("25", "99"));
        assertEquals("不支持小米支付", payWith(PayHelper.PAY_XIAOMI));
        // With two ways listed, the expected error is for PAY_TCL, the last entry, not PAY_WIXIN.
        assertEquals("不支持TCL支付", payWith(PayHelper.PAY_WIXIN, PayHelper.PAY_TCL));
        assertFalse(MemberManager.getInstance().isPayMember());
    }
}
