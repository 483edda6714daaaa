// Stand-in for AppMetrica Push's obfuscated interface i (outside SDK): the utils a provider gets.
package com.yandex.appmetrica.push.firebase.impl;

public interface i {
}
