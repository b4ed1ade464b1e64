/*
 * Each test starts a server and logs in with its own device id, so accounts do not mix. It then
 * calls one model and waits with await for the reply, read either from an AtomicReference filled
 * by a callback or from a LiveData value. Caches such as SpToken and SpScore are checked after the
 * calls to show that the models write them.
 */
package com.pritania.model;

import static com.pritania.server.LiveBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.pritania.MyApplication;
import com.pritania.cache.token.SpToken;
import com.pritania.core.address.MyAddressViewModel;
import com.pritania.core.address.entity.AddressListBean;
import com.pritania.core.address.entity.UserAddressBean;
import com.pritania.entity.ExchangeBean;
import com.pritania.entity.LoginBean;
import com.pritania.entity.ScoreBean;
import com.pritania.plugs.CommonCallBackErrorMsg;
import com.pritania.server.LiveBackend;
import com.sw.basiclib.cache.score.SpScore;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Login, points, addresses and an error reply, through the app's models against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AccountModelsTest {

    private LiveBackend backend;
    private Context app;

    @Before
    public void setUp() throws Exception {
        backend = LiveBackend.start();
        app = MyApplication.getAppContext();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void loginThenPointsAreAddedAndReadBack() throws Exception {
        LoginBean user = backend.login("device-1");
        // login stores the token from the reply in SpToken, and later calls send it.
        assertEquals(user.getToken(), SpToken.getToken());
        // A new tourist account starts with 0 points. The last argument is the delta for comparing
        // doubles.
        assertEquals(0, user.getIntegral(), 0);

        AtomicReference<ScoreBean> added = new AtomicReference<>();
        ScoreModel.getInstance().addScore(app, ScoreModel.ID_ADD_SCORE_4, "300", ScoreModel.TYPE_SCORE_1, added::set);
        assertEquals(300, await(added::get).getRewardScore(), 0);
        // addScore also writes the reply's total to the local score cache.
        assertEquals(300, SpScore.getScore(), 0);

        // Setting the cache to 0 means the 300 read back below must come from the server, not from
        // the earlier write.
        SpScore.saveScore(0);
        AtomicReference<ScoreBean> read = new AtomicReference<>();
        ScoreModel.getInstance().getUserScoreInfo(read::set);
        assertEquals(300, await(read::get).getAllScore(), 0);
        assertEquals(300, SpScore.getScore(), 0);
    }

    @Test
    public void anAddressIsAddedListedEditedAndDeleted() throws Exception {
        backend.login("device-2");
        // Built directly instead of through a ViewModelProvider, so its LiveData outlives no
        // screen.
        MyAddressViewModel model = new MyAddressViewModel();
        Gson gson = new Gson();

        // The JSON has no id, so this adds a new address.
        model.addAddress(gson.fromJson("{\"name\":\"张三\",\"telephone\":\"13800000000\",\"address\":\"北京\"}", UserAddressBean.UserAddress.class));
        assertTrue(await(model.getAddAddressResult()::getValue));
        model.showAddress();
        List<AddressListBean.AddressBean> list = await(model.getShowAddressResult()::getValue);
        assertEquals(1, list.size());
        String id = String.valueOf(list.get(0).getId());

        // Cleared so that the next await waits for the edit's own result instead of returning the
        // earlier true at once.
        model.getAddAddressResult().setValue(null);
        // With the id of the listed address, the same call edits that entry, changing 北京 to 上海.
        model.addAddress(gson.fromJson("{\"id\":" + id + ",\"name\":\"张三\",\"telephone\":\"13800000000\",\"address\":\"上海\"}", UserAddressBean.UserAddress.class));
        assertTrue(await(model.getAddAddressResult()::getValue));
        model.editAddress(id);
        assertEquals("上海", await(model.getEditAddressResult()::getValue).getUserAddress().getAddress());

        model.deleteAddress(id);
        // Only the arrival of a result matters here. Its value is not checked.
        await(model.getDeleteAddressResult()::getValue);
        // Cleared for the same reason as the add result above, so the 0 below comes from the new
        // listing.
        model.getShowAddressResult().setValue(null);
        model.showAddress();
        assertEquals(0, await(model.getShowAddressResult()::getValue).size());
    }

    @Test
    public void theServersErrorReachesOnError() throws Exception {
        backend.login("device-3");
        AtomicReference<String> error = new AtomicReference<>();
        // paying for a product with no points
        ExchangeModel.getInstance().exchangeEntity(app, 7, "order-1", 1, 0, "", "", new CommonCallBackErrorMsg<ExchangeBean>() {
            @Override
            public void onCallBack(ExchangeBean data) {
                // Success would mean the server let the exchange through without points.
                throw new AssertionError("exchanged without points");
            }

            @Override
            public void onError(String errorMsg) {
                error.set(errorMsg);
            }
        });
        assertEquals("迷你点不足", await(error::get));
    }
}
