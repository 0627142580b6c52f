/*
 * Exercises the per-account Room store through DbManager under Robolectric. The test opens a
 * database for one account, writes a user, a friend, a group and a group member through each DAO,
 * and reads each one back. The friend and member reads return the user's name through a join, so
 * the user row has to be inserted before them. Opening a second account's database afterwards
 * shows that none of the first account's rows are visible there.
 */
package com.cymefen.sso.activity.im;

import com.cymefen.sso.AppDriver;
import com.cymefen.sso.activity.chat.IMManager;
import com.cymefen.sso.activity.chat.db.DbManager;
import com.cymefen.sso.activity.chat.db.model.FriendInfo;
import com.cymefen.sso.activity.chat.db.model.GroupEntity;
import com.cymefen.sso.activity.chat.db.model.GroupMemberInfoEntity;
import com.cymefen.sso.activity.chat.db.model.UserInfo;
import com.cymefen.sso.activity.chat.model.GroupMember;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The Room layer: a database per account, and each DAO reads back what it wrote. */
@RunWith(RobolectricTestRunner.class)
public class ImTest {
    /**
     * A new driver is built for each test, so every test starts from a fresh application object.
     */
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        // Logs out of IM before the database is closed and the driver is stopped, so no session is
        // still holding the database when it goes.
        IMManager.getInstance().logout();
        DbManager.getInstance(driver.app).closeDb();
        driver.stop();
    }

    @Test
    public void roomDatabaseOpensForAccountAndEachDaoReadsBack() throws Exception {
        DbManager db = DbManager.getInstance(driver.app);
        // openDb has to come before any getXxxDao call, because the DAOs below belong to the
        // database this call opens.
        db.openDb("13800000001");
        UserInfo user = new UserInfo();
        user.setId("13800000002");
        user.setName("李四");
        db.getUserDao().insertUser(user);
        // updateAlias returns the number of rows it changed, which is 1 here because exactly one
        // user has this id.
        assertEquals(1, db.getUserDao().updateAlias("13800000002", "老李"));
        assertEquals("老李", db.getUserDao().getUserByIdSync("13800000002").getAlias());

        FriendInfo friend = new FriendInfo();
        friend.setId("13800000002");
        friend.setMessage("hi");
        db.getFriendDao().insertFriendShip(friend);
        // The friend row holds only an id and a message, so its nickname comes from the user row
        // inserted above, read back as the name given with setName.
        assertEquals("李四", db.getFriendDao().getFriendInfoSync("13800000002").getUser().getNickname());

        GroupEntity group = new GroupEntity();
        group.setId("g1");
        group.setName("测试群");
        group.setIsInContact(1);
        db.getGroupDao().insertGroup(group);
        assertEquals("测试群", db.getGroupDao().getGroupInfoSync("g1").getName());
        // The contact flag set to 1 before insert is read back through its own query.
        assertEquals(1, db.getGroupDao().getGroupIsContactSync("g1"));

        GroupMemberInfoEntity member = new GroupMemberInfoEntity();
        member.setGroupId("g1");
        member.setUserId("13800000002");
        member.setRole(2);
        db.getGroupMemberDao().insertGroupMemberList(Arrays.asList(member));
        List<GroupMember> members = db.getGroupMemberDao().getGroupMemberLists("g1");
        assertEquals(1, members.size());
        // The member row has no name field set, so the name comes from the matching user row.
        assertEquals("李四", members.get(0).getName());
        assertEquals(Arrays.asList("g1"), db.getGroupMemberDao().getGroupIdListByUserId("13800000002"));

        // another account gets its own database
        db.openDb("13800000003");
        // Once the other account's database is open, the same DAO call finds no such user.
        assertNull(db.getUserDao().getUserByIdSync("13800000002"));
    }
}
