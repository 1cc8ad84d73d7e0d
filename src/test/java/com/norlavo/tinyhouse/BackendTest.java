/*
 * Calls the login service directly against the backend from Host.server() and checks the parsed
 * JSON bean: the right password gives code 00000 and a THUser with id 1, and a wrong one gives
 * another code and non-empty info. A second test points DataLoader at a port with no listener and
 * runs the same login inside an EveAsyncTask. It expects onPostExecute to receive null and a
 * network toast to appear.
 */
package com.norlavo.tinyhouse;

import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.GuideActivity;
import com.norlavo.tinyhouse.client.ui.login.svc.LoginSvcImpl;
import com.norlavo.tinyhouse.platform.domain.pojo.THUser;
import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.rservice.DataLoader;
import com.valvalio.mobile.eve.task.EveAsyncTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    @Before
    public void setUp() throws Exception {
        Host.server();
    }

    @Test
    public void loginComesBackParsedAndAWrongPasswordIsRefused() throws Exception {
        SmallHouseJsonBean ok = new LoginSvcImpl().login("13800000001", "123456");
        // Success is reported as code 00000, and dataToObject maps the data part of the reply onto
        // THUser.
        assertEquals("00000", ok.getCode());
        THUser user = ok.dataToObject(THUser.class);
        assertEquals(Integer.valueOf(1), user.getUserId());

        SmallHouseJsonBean wrong = new LoginSvcImpl().login("13800000001", "654321");
        assertFalse("00000".equals(wrong.getCode()));
        assertFalse(wrong.getInfo().isEmpty());
    }

    @Test
    public void aServerThatIsNotRunningGivesNullAndTheNetworkHandler() throws Exception {
        int port;
        // Binding port 0 and closing the socket at once gives a port that was free a moment ago
        // and now has no listener, so the login's connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        DataLoader.setBaseUrl("http://127.0.0.1:" + port);
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The one-element array lets the anonymous task store its result; it starts non-null, so
        // assertNull passes only if onPostExecute actually ran and received null.
        final Object[] result = {"not yet"};
        new EveAsyncTask(activity) {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Object doInBackground() throws HttpException {
                // The login here can throw HttpException; the test expects EveAsyncTask to show
                // the network toast and pass null on, not to crash.
                return new LoginSvcImpl().login("13800000001", "123456");
            }

            @Override
            protected void onPostExecute(Object r) {
                result[0] = r;
            }
        }.execute();
        // The task finishes off the test thread, so the test waits for the toast before checking
        // the result.
        Host.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertNull(result[0]);
        assertEquals("请检查网络!", ShadowToast.getTextOfLatestToast());
    }
}
