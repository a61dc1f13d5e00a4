duration=0.6
image=item.png
