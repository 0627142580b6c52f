/*
 * Publishes a PushModel to registered observers; setChanged must come before notifyObservers,
 * which otherwise delivers nothing.
 */
package com.cymefen.sso.common.dialog;

import com.cymefen.sso.model.PushModel;

import java.util.Observable;

public class DialogObservable extends Observable {
    public void  showDialog(PushModel item){
        //标识已经发生变化
          setChanged();
        // 被观察者通知观察者
          notifyObservers(item);
    }
}
