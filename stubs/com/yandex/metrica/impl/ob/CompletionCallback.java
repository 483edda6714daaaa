// Stand-in for a Yandex Metrica internal callback (outside SDK): one method, onComplete().
package com.yandex.metrica.impl.ob;

public interface CompletionCallback {
    void onComplete();
}
