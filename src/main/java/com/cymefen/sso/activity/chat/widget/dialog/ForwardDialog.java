/*
 * Builds the body of a forward dialog from a Bundle holding messages, groups and friends, and
 * hands those lists back through getPositiveDatas. onCreateContentView reads the three lists into
 * fields, lays out either one named target or a strip of portraits, and previews the first
 * message. getPositiveDatas repackages the fields under the same keys, so it relies on
 * onCreateContentView having run first. The nested Builder reuses the parent builder and only
 * supplies a ForwardDialog instance.
 */
package com.cymefen.sso.activity.chat.widget.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.db.model.GroupEntity;
import com.cymefen.sso.activity.chat.utils.ImageLoaderUtils;
import com.cymefen.sso.model.response.FriendInfo;

import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;

public class ForwardDialog extends CommonDialog{
    private ArrayList<Message> messageList;
    private ArrayList<GroupEntity> groupList;
    private ArrayList<FriendInfo> friendList;
    /**
     * Overriding getCurrentDialog makes the inherited builder produce this subclass.
     */
    public static class Builder extends CommonDialog.Builder{
        @Override
        protected CommonDialog getCurrentDialog() {
            return new ForwardDialog();
        }
    }

    @Override
    protected View onCreateContentView(ViewGroup container) {
        View mContentView = View.inflate(getContext(), R.layout.dialog_forward, null);
        View hsvContainer=mContentView.findViewById(R.id.hsv_container);
        LinearLayout llContainer= (LinearLayout) mContentView.findViewById(R.id.ll_selected_contact_container);
        TextView tvName= (TextView) mContentView.findViewById(R.id.item_name);
        ImageView ivPortrait= (ImageView) mContentView.findViewById(R.id.item_img);
        TextView tvMessage= (TextView) mContentView.findViewById(R.id.tv_message);
        LinearLayout itemContentLl = (LinearLayout) mContentView.findViewById(R.id.item_content_ll);

        // These keys match the ones getPositiveDatas writes back; with no bundle all lists stay
        // null and count as zero targets.
        Bundle bundle = getExpandParams();
        if(bundle!=null){
            messageList=bundle.getParcelableArrayList("forward_message_list");
            groupList=bundle.getParcelableArrayList("group_list");
            friendList=bundle.getParcelableArrayList("friend_list");
        }
        int targetCount=0;
        targetCount+=(groupList==null?0:groupList.size());
        targetCount+=(friendList==null?0:friendList.size());
        // Exactly one target shows its name and portrait; zero or several use the portrait strip.
        // Example: one group plus one friend totals 2, so the strip is used. With a count of 1
        // only one list holds an item, so only one of the two blocks below runs.
        if(targetCount==1){
            hsvContainer.setVisibility(View.GONE);
            itemContentLl.setVisibility(View.VISIBLE);
            if(groupList!=null&&groupList.size()>0){
                GroupEntity groupEntity = groupList.get(0);
                // The label is the group name followed by the member count in parentheses and a
                // trailing space, e.g. a group with 5 members reads "name (5) ".
                tvName.setText(groupEntity.getName()+" ("+groupEntity.getMemberCount()+") ");
                ImageLoaderUtils.displayGroupPortraitImage(groupEntity.getPortraitUri(),ivPortrait);
            }
            if(friendList!=null&&friendList.size()>0){
                FriendInfo friendInfo = friendList.get(0);
                tvName.setText(friendInfo.getTargetName());
                ImageLoaderUtils.displayGroupPortraitImage(friendInfo.getTargetImg(),ivPortrait);
            }
        }else{
            hsvContainer.setVisibility(View.VISIBLE);
            itemContentLl.setVisibility(View.GONE);
            // getDimension returns pixels as a float and the cast drops the fraction. One
            // LayoutParams object is shared by every portrait added below, so all get the same
            // size and left margin.
            int portraitSize = (int) (getContext().getResources().getDimension(R.dimen.seal_dialog_forward_item_portrait_width));
            int portraitMarinLeft = (int) (getContext().getResources().getDimension(R.dimen.seal_dialog_forward_item_portrait_margin_left));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(portraitSize, portraitSize);
            params.leftMargin=portraitMarinLeft;
            if(groupList!=null){
                for (GroupEntity item:groupList){
                    // A new view is made per target and added before its image is requested;
                    // groups come first, then friends, each in list order.
                    AsyncImageView ivItemPortrait=new AsyncImageView(getContext());
                    ivItemPortrait.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    llContainer.addView(ivItemPortrait,params);
                    ImageLoaderUtils.displayGroupPortraitImage(item.getPortraitUri(),ivItemPortrait);
                }
            }
            if(friendList!=null){
                for (FriendInfo item:friendList){
                    AsyncImageView ivItemPortrait=new AsyncImageView(getContext());
                    ivItemPortrait.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    llContainer.addView(ivItemPortrait,params);
                    ImageLoaderUtils.displayGroupPortraitImage(item.getTargetImg(),ivItemPortrait);
                }
            }
        }

        // Only the first message is previewed, read with get(0), so a list that is present must
        // not be empty. Text messages show their text, known media types show a string resource,
        // any other type shows "...", and both voice types share one label.
        if(messageList!=null){
            Message message=messageList.get(0);
            MessageContent messageContent = message.getContent();
            String content="";
            if(messageContent instanceof TextMessage){
                content=((TextMessage) message.getContent()).getContent();
            }else if(messageContent instanceof VoiceMessage || messageContent instanceof HQVoiceMessage){
                content=getString(R.string.rc_message_content_voice);
            }else if(messageContent instanceof FileMessage){
                content=getString(R.string.rc_message_content_file);
            }else if(messageContent instanceof ImageMessage){
                content=getString(R.string.rc_message_content_image);
            }else if(messageContent instanceof LocationMessage){
                content=getString(R.string.rc_message_content_location);
            }else if(messageContent instanceof SightMessage){
                content=getString(R.string.rc_message_content_sight);
            }else {
                content="...";
            }
            // A trailing "..." marks that several messages are forwarded, e.g. three messages
            // whose first is an image show the image label plus "...".
            tvMessage.setText(messageList.size()>1?content+"...":content);
        }
        return mContentView;
    }

    @Override
    protected Bundle getPositiveDatas() {
        // Lists are put as they are, so they may be null when the dialog got no bundle.
        Bundle bundle=new Bundle();
        bundle.putParcelableArrayList("forward_message_list",messageList);
        bundle.putParcelableArrayList("group_list",groupList);
        bundle.putParcelableArrayList("friend_list",friendList);
        return bundle;
    }
}
