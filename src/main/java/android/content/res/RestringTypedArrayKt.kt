package android.content.res
